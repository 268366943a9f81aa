package com.lorretec;

import java.util.Iterator;

/** Walks the first set of an IntersectionSet, yielding the elements the second set contains. */
final class IntersectionIterator implements Iterator<Object> {
    private final Iterator<?> source;

    IntersectionIterator(IntersectionSet set) {
        this.source = set.first.stream().filter(set.second::contains).iterator();
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Object next() {
        return source.next();
    }
}
