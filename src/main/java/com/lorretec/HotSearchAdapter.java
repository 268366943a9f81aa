/*
 * A list adapter for hot search rows with two item kinds. The constructor registers a provider for
 * kind 0 and one for kind 1, then maps each registry key to a layout: kind 0 gets
 * hot_search_bangdan and every other kind gets hot_search_title. bindItem finds the provider by
 * the holder's view type, binds the row text, and attaches provider-level click handlers for
 * whichever adapter-level listeners are missing.
 */
package com.lorretec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.github.tvbox.osc.R$layout;

import java.util.ArrayList;

public final class HotSearchAdapter extends QuickAdapter {
    public SparseArray itemTypes;
    public ProviderRegistry typeDelegate;

    public HotSearchAdapter(ArrayList arrayList) {
        super(0, arrayList);
        ProviderRegistry delegate = new ProviderRegistry();
        this.typeDelegate = delegate;
        this.layoutDelegate = new LayoutTypeDelegate(this);
        delegate.register(new HotSearchProvider(0));
        this.typeDelegate.register(new HotSearchProvider(1));
        // The registry's provider map is kept as itemTypes so that bindItem can find a provider
        // from a view type.
        SparseArray sparseArray = this.typeDelegate.providers;
        this.itemTypes = sparseArray;
        final int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            final int key = this.itemTypes.keyAt(i);
            final ItemProvider provider = (ItemProvider) this.itemTypes.get(key);
            LayoutTypeDelegate typeLayouts;
            int layoutId;
            switch (((HotSearchProvider) provider).kind) {
                case 0:
                    layoutId = R$layout.hot_search_bangdan;
                    break;
                default:
                    layoutId = R$layout.hot_search_title;
                    break;
            }
            typeLayouts = this.layoutDelegate;
            SparseIntArray sparseIntArray = typeLayouts.layoutIds;
            // The layout map is created on first use, so the first key registered also allocates
            // it.
            if (sparseIntArray == null) {
                sparseIntArray = new SparseIntArray();
                typeLayouts.layoutIds = sparseIntArray;
            }
            sparseIntArray.put(key, layoutId);
        }
    }

    @Override
    public final void bindItem(ItemViewHolder holder, Object item) {
        int viewType = holder.getItemViewType();
        ItemProvider provider = (ItemProvider) this.itemTypes.get(viewType);
        // The position is captured at bind time and stored in the listeners, so they report this
        // value even if the row moves later.
        final int adapterPosition = holder.getLayoutPosition();
        // Items are cast to String, so the data list must contain only strings.
        final String text = (String) item;
        HotSearchProvider hotSearchProvider = (HotSearchProvider) provider;
        switch (hotSearchProvider.kind) {
            case 0:
                hotSearchProvider.bind(holder, text);
                break;
            default:
                hotSearchProvider.bind(holder, text);
                break;
        }
        ItemClickListener clickListener = this.clickListener;
        ItemLongClickListener longClickListener = this.longClickListener;
        // When both adapter-level listeners are set, nothing is attached here; otherwise each
        // missing listener is filled by a ProviderClickListener.
        if (clickListener != null && longClickListener != null) {
            return;
        }
        final View view = holder.itemView;
        if (clickListener == null) {
            view.setOnClickListener(new ProviderClickListener(provider, holder, text, adapterPosition));
        }
        if (longClickListener == null) {
            view.setOnLongClickListener(new ProviderClickListener(provider, holder, text, adapterPosition));
        }
    }
}
