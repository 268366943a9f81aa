/*
 * Returns the shared immutable empty map from Collections, typed for the caller.
 */
package com.lorretec;

import java.util.Collections;
import java.util.Map;

public final class MapsUtil {
    public static <K, V> Map<K, V> emptyMap() {
        return Collections.emptyMap();
    }
}
