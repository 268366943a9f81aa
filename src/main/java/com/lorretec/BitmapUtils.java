/*
 * Gives a bitmap's memory size from its allocation, which can exceed its pixel data when the
 * bitmap was reused.
 */
package com.lorretec;

import android.graphics.Bitmap;

public final class BitmapUtils {
    public static int getByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
