/*
 * Pairs a popup window with the activity it belongs to; isShowing reports the window's current
 * state.
 */
package com.lorretec;

import android.app.Activity;
import android.widget.PopupWindow;

public final class BasePopup {
    public final Activity activity;
    public final PopupWindow window;

    public BasePopup(Activity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
