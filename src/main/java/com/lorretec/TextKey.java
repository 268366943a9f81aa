/*
 * Wraps a string that may be null as a key. Two keys are equal when their strings are equal or
 * both are null, and the hash is the string's own hash, or 0 for null.
 */
package com.lorretec;

public final class TextKey {
    public final String value;

    public TextKey(String value) {
        this.value = value;
    }
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TextKey)) return false;
        TextKey other = (TextKey) o;
        if (this.value == null) {
            if (other.value != null) return false;
        } else if (!this.value.equals(other.value)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        return value == null ? 0 : value.hashCode();
    }
    @Override
    public final String toString() {
        return value;
    }
}
