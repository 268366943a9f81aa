/*
 * Map key made of three classes, compared by identity and in order, so (A, B, C) and (B, A, C)
 * differ.
 */
package com.lorretec;

import java.util.Objects;

public final class MultiClassKey {
    private final Class first;
    private final Class second;
    private final Class third;

    public MultiClassKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MultiClassKey)) {
            return false;
        }
        MultiClassKey other = (MultiClassKey) o;
        return first == other.first && second == other.second && third == other.third;
    }

    @Override
    public int hashCode() {
        // Null classes are allowed; they hash as 0 and equal only null in equals.
        return Objects.hash(first, second, third);
    }
}
