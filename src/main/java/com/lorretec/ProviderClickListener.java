/*
 * Forwards a row's click and long click to its ItemProvider, along with the holder, item and
 * position fixed when the listener was built.
 */
package com.lorretec;

import android.view.View;

public final class ProviderClickListener implements View.OnClickListener, View.OnLongClickListener {
    public final ItemProvider provider;
    public final ItemViewHolder holder;
    public final Object item;
    public final int position;

    public ProviderClickListener(ItemProvider provider, ItemViewHolder holder, Object item, int position) {
        this.provider = provider;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        provider.onClick(holder, v, item, position);
    }

    @Override
    public boolean onLongClick(View v) {
        // The provider's answer says whether the long click was consumed.
        return provider.onLongClick(holder, v, item, position);
    }
}
