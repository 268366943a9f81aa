/*
 * Shows each item's text in an item_text row, whose root must be a TextView.
 */
package com.lorretec;

import android.widget.TextView;

import com.github.tvbox.osc.R$layout;

import java.util.List;

public final class RecycleViewAdapter extends SingleTypeAdapter {
    public RecycleViewAdapter(List data) {
        super(R$layout.item_text, data);
    }

    /**
     * A null item shows as "null".
     */
    @Override
    public void convert(ItemViewHolder helper, Object item) {
        ((TextView) helper.itemView).setText(String.valueOf(item));
    }
}
