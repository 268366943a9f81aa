/*
 * Returns an object's identity hash code in hexadecimal, ignoring any overridden hashCode.
 */
package com.lorretec;

public final class DebugUtils {
    public static String hexAddress(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }
}
