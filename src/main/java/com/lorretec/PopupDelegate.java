package com.lorretec;

import android.graphics.Rect;

public final class PopupDelegate implements OnPopupBoundsListener {
    public final BasePopup popup;
    public final PopupLayoutListener layoutListener = new PopupLayoutListener(this);

    public PopupDelegate(BasePopup popup) {
        this.popup = popup;
    }

    // A dismiss that starts inside the popup itself keeps it open.
    @Override
    public void onDismissPopup(Rect location, boolean entryFromPopup) {
        if (!entryFromPopup) popup.window.dismiss();
    }
}
