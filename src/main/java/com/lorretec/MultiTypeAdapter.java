/*
 * The base layout id is 0, because layoutFor answers from the type table instead.
 */
package com.lorretec;

import android.util.SparseIntArray;

import java.util.List;

// Rows of KeyItem; each row's type picks the layout registered for it.
public abstract class MultiTypeAdapter extends SingleTypeAdapter {
    public final SparseIntArray layouts = new SparseIntArray();

    public MultiTypeAdapter(List data) {
        super(0, data);
    }

    public void addItemType(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    @Override
    public int layoutFor(int viewType) {
        // A type that was never registered yields 0 from SparseIntArray.
        return layouts.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every data item must be a KeyItem, or the cast throws.
        return ((KeyItem) data.get(position)).type;
    }
}
