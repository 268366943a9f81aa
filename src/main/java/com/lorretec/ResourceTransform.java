/*
 * Turns a cached resource into one of the wanted size, and adds itself to a disk cache key digest.
 */
package com.lorretec;

import java.security.MessageDigest;

public interface ResourceTransform {
    CachedResource transform(LoadContext context, CachedResource resource, int outWidth, int outHeight);

    void updateDiskCacheKey(MessageDigest digest);
}
