/*
 * Marker type for cache keys; it declares no methods.
 */
package com.lorretec;

public interface CacheKey {
}
