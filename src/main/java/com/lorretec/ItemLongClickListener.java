/*
 * Long-click callback given the adapter, view and position; returns a boolean.
 */
package com.lorretec;

import android.view.View;

public interface ItemLongClickListener {
    boolean onItemLongClick(QuickAdapter adapter, View view, int position);
}
