/*
 * Told of a popup dismiss, with a location and whether the dismiss began inside the popup.
 */
package com.lorretec;

import android.graphics.Rect;

public interface OnPopupBoundsListener {
    void onDismissPopup(Rect location, boolean entryFromPopup);
}
