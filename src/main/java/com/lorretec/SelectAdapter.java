/*
 * Shows items from a public list as text rows, asking the listener for each item's display text,
 * and tracks one selected index, where -1 means none is selected.
 */
package com.lorretec;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R$layout;

import java.util.ArrayList;

// The selected row is marked selected; a click moves the selection and reports the item.
public final class SelectAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final ArrayList data = new ArrayList();
    public int selectedIndex = -1;
    public final SelectListener listener;
    public final boolean large;

    public SelectAdapter(SelectListener listener, DiffUtil.ItemCallback diffCallback, boolean large) {
        this.listener = listener;
        this.large = large;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R$layout.item_text, parent, false);
        // Large mode uses 24 sp text and otherwise 18; setTextSize with one float argument takes
        // sp.
        view.setTextSize(large ? 24 : 18);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(listener.getDisplay(data.get(position)));
        view.setSelected(position == selectedIndex);
        view.setOnClickListener(v -> {
            // Read at click time so it matches the row's current place; notifyDataSetChanged then
            // rebinds every row, so the old row loses its selected state before the listener hears
            // of the new one.
            selectedIndex = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            listener.click(data.get(selectedIndex), selectedIndex);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
