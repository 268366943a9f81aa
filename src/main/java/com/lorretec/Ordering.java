/*
 * All min and max forms reduce to the two-argument ones, folding left over the inputs, so when
 * several values tie for best the earliest wins. reverse wraps this ordering in a ReverseOrdering.
 */
package com.lorretec;

import java.util.Comparator;
import java.util.Iterator;

/** A comparator with min/max helpers; on ties min and max keep the earlier argument. */
public abstract class Ordering implements Comparator<Object> {
    public <E> E max(E first, E second) {
        return compare(first, second) >= 0 ? first : second;
    }

    public <E> E min(E first, E second) {
        return compare(first, second) <= 0 ? first : second;
    }

    public <E> E max(E first, E second, E third, E... rest) {
        // E.g. for ints 3, 7, 7: max(3, 7) is the first 7, then max(7, 7) keeps that first 7.
        E best = max(max(first, second), third);
        for (E e : rest) {
            best = max(best, e);
        }
        return best;
    }

    public <E> E min(E first, E second, E third, E... rest) {
        E best = min(min(first, second), third);
        for (E e : rest) {
            best = min(best, e);
        }
        return best;
    }

    public <E> E max(Iterator<E> iterator) {
        // The iterator must have at least one element; an empty one throws NoSuchElementException
        // from next.
        E best = iterator.next();
        while (iterator.hasNext()) {
            best = max(best, iterator.next());
        }
        return best;
    }

    public <E> E min(Iterator<E> iterator) {
        E best = iterator.next();
        while (iterator.hasNext()) {
            best = min(best, iterator.next());
        }
        return best;
    }

    public <E> E max(Iterable<E> iterable) {
        // The same non-empty rule as the iterator form applies.
        return max(iterable.iterator());
    }

    public <E> E min(Iterable<E> iterable) {
        return min(iterable.iterator());
    }

    public <S> Ordering reverse() {
        return new ReverseOrdering(this);
    }
}
