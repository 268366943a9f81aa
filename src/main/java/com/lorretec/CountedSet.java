/*
 * A multiset backed by an insertion-ordered map from element to count, with a running total kept
 * beside it; add raises both, count reads one element, and entrySet copies the pairs into
 * CountedElement entries in first-insertion order.
 */
package com.lorretec;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A set that counts how often each element was added; size is the sum of the counts. */
public class CountedSet<E> {
    private final Map<E, Integer> counts = new LinkedHashMap<>();
    /**
     * Sum of all counts, so adding the same element twice raises it by 2.
     */
    private int size;

    public void add(E element) {
        // merge stores 1 for a new element and otherwise adds 1; adding a, a, b leaves {a=2, b=1}
        // and size 3.
        counts.merge(element, 1, Integer::sum);
        size++;
    }

    public int count(Object element) {
        Integer c = counts.get(element);
        return c == null ? 0 : c;
    }

    public Set<CountedElement> entrySet() {
        // A fresh copy each call, so later adds do not change a set already returned.
        Set<CountedElement> set = new LinkedHashSet<>();
        for (Map.Entry<E, Integer> e : counts.entrySet()) {
            set.add(new Entry(e.getKey(), e.getValue()));
        }
        return set;
    }

    public int getSize() {
        return size;
    }

    @Override
    public boolean equals(Object other) {
        return CoreUtils.countedSetEquals(this, other);
    }

    @Override
    public int hashCode() {
        return counts.hashCode();
    }

    private static final class Entry implements CountedElement {
        private final Object element;
        private final int count;

        Entry(Object element, int count) {
            this.element = element;
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getElement() {
            return element;
        }
    }
}
