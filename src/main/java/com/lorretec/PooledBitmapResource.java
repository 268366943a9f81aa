package com.lorretec;

import android.graphics.Bitmap;

/** A bitmap that goes back to its pool when recycled. */
public final class PooledBitmapResource implements CachedResource {
    private final Bitmap bitmap;
    private final BitmapStore pool;

    public PooledBitmapResource(Bitmap bitmap, BitmapStore pool) {
        this.bitmap = bitmap;
        this.pool = pool;
    }

    @Override
    public Object get() {
        return bitmap;
    }

    @Override
    public void recycle() {
        pool.put(bitmap);
    }
}
