/*
 * A list base whose size() is fixed to the subclass's getSize().
 */
package com.lorretec;

import java.util.AbstractList;

public abstract class AbstractEntryList<E> extends AbstractList<E> {
    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
