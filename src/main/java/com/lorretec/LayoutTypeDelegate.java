package com.lorretec;

import android.util.SparseIntArray;

public final class LayoutTypeDelegate {
    public SparseIntArray layoutIds;

    public LayoutTypeDelegate(QuickAdapter adapter) {
    }

    // Row 0 takes the first registered type (the list's header), every later row the last one.
    public int getItemType(int position) {
        return layoutIds.keyAt(position == 0 ? 0 : layoutIds.size() - 1);
    }
}
