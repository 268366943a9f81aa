/*
 * One class that takes on different roles depending on what target holds. onDismissPopup treats
 * target as a PopupDelegate, handleTouch treats it as a DanmakuTouchHelper, and toString returns
 * it as a String when kind is 2. Each method casts target, so an instance must only be used for
 * the role that matches the object it was built with. The no-argument constructor sets kind 6 and
 * a new ThreadLocal as target.
 */
package com.lorretec;

import android.graphics.Rect;
import android.view.View;


public final class PopupListener
        implements OnPopupBoundsListener,
        DanmakuTouchCallback {
    public final Object target;
    public final int kind;

    public PopupListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onDismissPopup(Rect location, boolean entryFromPopup) {
        PopupDelegate delegate = (PopupDelegate) this.target;
        delegate.onDismissPopup(location, entryFromPopup);
        // The global layout listener is removed only if the popup is no longer showing once the
        // delegate has handled the dismissal; any error during removal is logged and not rethrown.
        if (!delegate.popup.isShowing()) {
            View view = delegate.popup.activity.getWindow().getDecorView();
            PopupLayoutListener listener = delegate.layoutListener;
            try {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            } catch (Exception e) {
                PopupLog.error("BasePopup", e);
            }
        }
    }

    public final boolean handleTouch(LayoutNode item, int type, boolean isLongPress) {
        DanmakuTouchHelper helper = (DanmakuTouchHelper) this.target;
        DanmakuView danmakuView = helper.view;
        boolean handle = false;
        DanmakuContext danmakuContext = danmakuView.context;
        DanmakuTimer danmakuTimer = helper.timer;
        // Handlers are tried in list order, null entries are skipped, and the first one that
        // returns true stops the loop.
        for (DanmakuTouchHandler onDanmakuClickListener : danmakuContext.touchHandlers) {
            if (onDanmakuClickListener == null) continue;
            handle = onDanmakuClickListener.handle(item, type, danmakuTimer, isLongPress, danmakuView);
            // The view's state flags are copied onto the item after every handler call, including
            // calls that return false.
            item.flags = danmakuView.state.flags;
            if (handle) {
                break;
            }
        }
        if (handle) {
            // A handled item is hidden before true is returned.
            item.setVisibility(false);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final String toString() {
        // Only kind 2 returns target as its text; every other kind falls back to Object.toString.
        switch (this.kind) {
            case 2: {
                return (String) this.target;
            }
        }
        return super.toString();
    }

    public PopupListener() {
        this.kind = 6;
        this.target = new ThreadLocal();
    }
}
