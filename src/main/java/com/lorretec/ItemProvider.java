/*
 * Base per item view type; by default a click does nothing and a long click returns false.
 */
package com.lorretec;

import android.view.View;

public abstract class ItemProvider {
    public abstract int getItemViewType();

    public void onClick(ItemViewHolder holder, View view, Object item, int position) {
    }

    public boolean onLongClick(ItemViewHolder holder, View view, Object item, int position) {
        return false;
    }
}
