/*
 * A cached value that can be read and then released with recycle.
 */
package com.lorretec;

public interface CachedResource {
    Object get();

    void recycle();
}
