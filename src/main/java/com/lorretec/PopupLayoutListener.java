package com.lorretec;

import android.view.ViewTreeObserver;

// Keeps the popup in place while the activity's layout changes.
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PopupDelegate delegate;

    public PopupLayoutListener(PopupDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onGlobalLayout() {
        if (delegate.popup.isShowing()) delegate.popup.window.update();
    }
}
