package com.lorretec;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** A drawn danmaku item's bitmap, with tiles when it is too big for one texture. */
public class NodeCache {
    public static final class Holder {
        public Bitmap bitmap;
        public Canvas canvas;
        public int width, height, density;
        public Bitmap[][] bitmapArray;

        public void recycleBitmapArray() {
            Bitmap[][] tiles = bitmapArray;
            bitmapArray = null;
            if (tiles == null) return;
            for (Bitmap[] row : tiles) for (Bitmap tile : row) if (tile != null) tile.recycle();
        }
    }

    public final Holder holder = new Holder();
    public int size;

    public Holder get() { return holder.bitmap == null ? null : holder; }
}
