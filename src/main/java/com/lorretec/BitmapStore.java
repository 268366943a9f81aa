/*
 * Receives bitmaps to keep.
 */
package com.lorretec;

import android.graphics.Bitmap;

public interface BitmapStore {
    void put(Bitmap bitmap);
}
