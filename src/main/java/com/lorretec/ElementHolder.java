/*
 * Wraps one mutable, serializable value; toString yields "null" while the value is unset.
 */
package com.lorretec;

import java.io.Serializable;

public final class ElementHolder implements Serializable {
    public Object element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
