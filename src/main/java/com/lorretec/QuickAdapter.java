/*
 * Without a layoutDelegate, every row has view type 0 and uses the one layoutId passed in.
 * Subclasses bind rows through bindItem, because convert is final and only forwards to it.
 */
package com.lorretec;

import android.view.ViewGroup;

import java.util.List;

// With a layoutDelegate, view types come from it and pick their layouts from its table.
public abstract class QuickAdapter extends SingleTypeAdapter {
    public LayoutTypeDelegate layoutDelegate;
    public ItemClickListener clickListener;
    public ItemLongClickListener longClickListener;

    public QuickAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    @Override
    public int layoutFor(int viewType) {
        return layoutDelegate == null ? layoutId : layoutDelegate.layoutIds.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return layoutDelegate == null ? 0 : layoutDelegate.getItemType(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached only when a holder is made, so setting them later misses holders
        // that already exist.
        ItemViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (clickListener != null) {
            // The position is read at click time, so it follows moves; a row that is being removed
            // gives RecyclerView.NO_POSITION.
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(this, v, holder.getBindingAdapterPosition()));
        }
        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> longClickListener.onItemLongClick(this, v, holder.getBindingAdapterPosition()));
        }
        return holder;
    }

    @Override
    public final void convert(ItemViewHolder helper, Object item) {
        bindItem(helper, item);
    }

    public abstract void bindItem(ItemViewHolder holder, Object item);
}
