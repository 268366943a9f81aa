/*
 * Keeps bitmaps by size and config for reuse, and reports their byte sizes and readable
 * descriptions.
 */
package com.lorretec;

import android.graphics.Bitmap;

public interface PoolStrategy {
    void onBitmapReady(Bitmap bitmap);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    String describeBitmap(Bitmap bitmap);

    String describe(int width, int height, Bitmap.Config config);

    int sizeOf(Bitmap bitmap);
}
