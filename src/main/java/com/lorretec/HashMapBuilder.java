package com.lorretec;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Collects entries in insertion order; build returns them as a read-only map. */
public final class HashMapBuilder {
    private final Map<Object, Object> map;

    public HashMapBuilder(int size) {
        this.map = new LinkedHashMap<>(size);
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }

    public Map<Object, Object> build() {
        return Collections.unmodifiableMap(map);
    }
}
