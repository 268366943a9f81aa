/*
 * Handles focus for child views in the fast search RecyclerView. Each attached child becomes
 * focusable and shares the activity's focus listener, and detaching clears that listener. Every
 * child must be a TextView, or the cast fails.
 */
package com.lorretec;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.ui.activity.FastSearchActivity;

public final class SearchChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final FastSearchActivity activity;

    @Override
    public final void onChildViewAttachedToWindow(View view) {
        view.setFocusable(true);
        view.setOnFocusChangeListener(this.activity.onFocusChangeListener);
        TextView textView = (TextView) view;
        // A child whose text equals the escaped literal requests focus as soon as it attaches.
        if ("\u5168\u90e8\u663e\u793a".contentEquals(textView.getText())) {
            textView.requestFocus();
        }
    }

    public SearchChildAttachListener(FastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        view.setOnFocusChangeListener(null);
    }
}
