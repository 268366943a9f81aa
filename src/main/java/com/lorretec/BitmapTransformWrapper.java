/*
 * Applies a bitmap transformation to an animated drawable by running it once on the drawable's
 * first frame and passing both the transformation and the resulting bitmap to the frame loader
 * through setFrameTransformation. The resource passed in is returned as is, not replaced.
 * Equality, hash code and disk cache key all come from the wrapped transformation, so wrappers
 * around equal transformations compare equal and produce the same key.
 */
package com.lorretec;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class BitmapTransformWrapper implements ResourceTransform {

    public final ResourceTransform transformBitmap;

    public BitmapTransformWrapper(ResourceTransform transformation) {
        CoreUtils.checkNotNull(transformation);
        this.transformBitmap = transformation;
    }

    /**
     * The first frame is wrapped in a pooled bitmap resource so that it can be passed to an
     * ordinary bitmap transformation.
     */
    @Override
    public final CachedResource transform(LoadContext paramContext, CachedResource resource, int outWidth, int outHeight) {
        AnimatedDrawable drawable = (AnimatedDrawable) resource.get();
        BitmapStore bitmapPool = com.bumptech.glide.Glide.get(paramContext).getBitmapPool();
        Bitmap firstFrame = drawable.state.frameLoader.firstFrame;
        PooledBitmapResource bitmapResource = new PooledBitmapResource(firstFrame, bitmapPool);
        ResourceTransform transformation = this.transformBitmap;
        CachedResource transformed = transformation.transform(paramContext, bitmapResource, outWidth, outHeight);
        // The temporary wrapper is recycled only when the transformation returned a different
        // resource; if it returned the same object, that bitmap is still read below.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap bitmap = (Bitmap) transformed.get();
        drawable.state.frameLoader.setFrameTransformation(transformation, bitmap);
        return resource;
    }

    public final boolean equals(Object paramObject) {
        if (paramObject instanceof BitmapTransformWrapper) {
            BitmapTransformWrapper other = (BitmapTransformWrapper) paramObject;
            return this.transformBitmap.equals(other.transformBitmap);
        }
        return false;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest paramMessageDigest) {
        // Only the wrapped transformation writes to the digest, so this wrapper adds nothing of
        // its own to the cache key.
        this.transformBitmap.updateDiskCacheKey(paramMessageDigest);
    }

    public final int hashCode() {
        return this.transformBitmap.hashCode();
    }
}
