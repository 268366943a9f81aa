/*
 * Wraps an animated image drawable as a cached resource; the constructor's int argument is not
 * kept.
 */
package com.lorretec;

import android.graphics.drawable.AnimatedImageDrawable;

public final class AnimatedDrawableResource implements CachedResource {
    private final AnimatedImageDrawable drawable;

    public AnimatedDrawableResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
    }

    @Override
    public Object get() {
        return drawable;
    }

    @Override
    public void recycle() {
        // Recycling stops the animation and drops its callbacks so the drawable no longer calls
        // back into listeners.
        drawable.stop();
        drawable.clearAnimationCallbacks();
    }
}
