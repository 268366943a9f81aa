/*
 * Pool key describing a bitmap by width, height and config; equals and hashCode use only those
 * three, so keys with equal values match in maps whatever pool made them.
 */
package com.lorretec;

import android.graphics.Bitmap;

import java.util.Objects;

public final class BitmapKey implements Poolable {
    private final BaseKeyPool pool;
    public int width;
    public int height;
    public Bitmap.Config config;

    BitmapKey(BaseKeyPool pool) {
        this.pool = pool;
    }

    @Override
    public void offer() {
        // Hands this key back to its pool, which keeps at most 20, so it should not be used after
        // offering.
        pool.offer(this);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitmapKey)) {
            return false;
        }
        BitmapKey other = (BitmapKey) o;
        return width == other.width && height == other.height && config == other.config;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, config);
    }

    @Override
    public String toString() {
        return Wrapper.describeSize(width, height, config);
    }
}
