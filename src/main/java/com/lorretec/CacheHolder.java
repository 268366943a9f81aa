/*
 * Holds one ImageHelper instance, built with argument 10, shared by all implementers.
 */
package com.lorretec;

public interface CacheHolder {
    ImageHelper sharedCache = new ImageHelper(10);
}
