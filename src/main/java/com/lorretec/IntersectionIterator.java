package com.lorretec;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/** Walks the first set of an IntersectionSet, yielding the elements the second set contains. */
final class IntersectionIterator implements Iterator<Object> {
    private final Iterator<?> source;
    private final Set<?> second;
    private Object next;
    private boolean ready;

    IntersectionIterator(IntersectionSet set) {
        this.source = set.first.iterator();
        this.second = set.second;
    }

    @Override
    public boolean hasNext() {
        while (!ready && source.hasNext()) {
            next = source.next();
            ready = second.contains(next);
        }
        return ready;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        ready = false;
        return next;
    }
}
