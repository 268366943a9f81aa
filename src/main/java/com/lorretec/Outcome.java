package com.lorretec;

/** A result is its value itself, or a ResultFailure (see AppUtils.throwOnFailure). */
public final class Outcome {
    public static Object of(Object value) {
        return value;
    }
}
