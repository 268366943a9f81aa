// Stand-in for the TV RecyclerView library's TvRecyclerView: a RecyclerView that keeps a selected position and focuses its row.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    public int selectedPosition = -1;

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean focusPending;

    // A row not laid out yet is focused after the next layout.
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        focusPending = !focusSelected();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (focusPending) focusPending = !focusSelected();
    }

    private boolean focusSelected() {
        ViewHolder holder = findViewHolderForAdapterPosition(selectedPosition);
        if (holder != null) holder.itemView.requestFocus();
        return holder != null;
    }
}
