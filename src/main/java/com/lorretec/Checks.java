/*
 * Argument and state checks that throw with fixed messages: null parameters, uninitialized
 * lateinit properties and empty strings; isEmpty treats null as empty.
 */
package com.lorretec;

import java.util.Collection;

public final class Checks {
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /**
     * Always throws; it never returns normally.
     */
    public static void throwUninitialized(String name) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static void notEmpty(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("String must not be empty");
    }
}
