/*
 * Size and iteration read the wrapped array directly, and the collection offers no add or remove
 * of its own.
 */
package com.lorretec;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/** A read-only collection over an array; a varargs Object[] is handed out without copying. */
public final class ArrayBackedCollection<T> extends AbstractCollection<T> {
    private final T[] values;
    private final boolean isVarargs;

    public ArrayBackedCollection(T[] values, boolean isVarargs) {
        this.values = values;
        this.isVarargs = isVarargs;
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public Object[] toArray() {
        // The array is shared only when it came from varargs and its runtime type is exactly
        // Object[]; a String[], for example, is copied into a new Object[] of the same length.
        return isVarargs && values.getClass() == Object[].class ? values : Arrays.copyOf(values, values.length, Object[].class);
    }
}
