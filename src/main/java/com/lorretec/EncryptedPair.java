/*
 * Immutable two-value holder whose component1 and component2 methods let Kotlin destructure it
 * into first and second.
 */
package com.lorretec;

public final class EncryptedPair<A, B> {
    private final A first;
    private final B second;

    public EncryptedPair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A component1() {
        return first;
    }

    public B component2() {
        return second;
    }
}
