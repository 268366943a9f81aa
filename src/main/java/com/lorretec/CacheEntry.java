/*
 * Immutable holder of one cached value.
 */
package com.lorretec;

public final class CacheEntry {
    private final Object data;

    public CacheEntry(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
