/*
 * Click callback given the adapter, the clicked view and its position.
 */
package com.lorretec;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(QuickAdapter adapter, View view, int position);
}
