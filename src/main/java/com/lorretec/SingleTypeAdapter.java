/*
 * RecyclerView adapter over a single list drawn with one layout. onCreateViewHolder inflates the
 * layout from layoutFor into an ItemViewHolder, and onBindViewHolder hands the item at that
 * position to the subclass's convert. getItemCount reads the list size directly, so adapter
 * notifications must follow any change to the list.
 */
package com.lorretec;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SingleTypeAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final int layoutId;
    public final List data;

    public SingleTypeAdapter(int layoutId, List data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    /**
     * Returns the single layout for every viewType; a subclass may override this to choose a
     * layout per type.
     */
    public int layoutFor(int viewType) {
        return layoutId;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutFor(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public abstract void convert(ItemViewHolder helper, Object item);
}
