/*
 * A Key implementation that adds no fields or methods of its own.
 */
package com.lorretec;

public final class DataCacheKey implements Key {
}
