/*
 * Decoding callbacks: resetCounter, and waitForResult given the decoded bitmap and its bitmap
 * pool.
 */
package com.lorretec;

import android.graphics.Bitmap;

public interface DecodeCallbacks {
    void resetCounter();

    void waitForResult(Bitmap bitmap, BitmapStore pool);
}
