/*
 * Pool whose create step makes a new BitmapKey tied to this pool.
 */
package com.lorretec;

public final class KeyPool extends BaseKeyPool {
    public KeyPool(int kind) {
    }

    @Override
    Poolable create() {
        return new BitmapKey(this);
    }
}
