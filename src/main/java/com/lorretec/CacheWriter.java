/*
 * Marker type with no methods.
 */
package com.lorretec;

public interface CacheWriter {
}
