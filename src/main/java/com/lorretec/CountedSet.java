package com.lorretec;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A set that counts how often each element was added; size is the sum of the counts. */
public class CountedSet<E> extends AbstractCollection<E> {
    private final Map<E, Integer> counts = new LinkedHashMap<>();
    private int size;

    @Override
    public boolean add(E element) {
        counts.merge(element, 1, Integer::sum);
        size++;
        return true;
    }

    public int count(Object element) {
        Integer c = counts.get(element);
        return c == null ? 0 : c;
    }

    public Set<CountedElement> entrySet() {
        Set<CountedElement> set = new LinkedHashSet<>();
        for (Map.Entry<E, Integer> e : counts.entrySet()) {
            set.add(new Entry(e.getKey(), e.getValue()));
        }
        return set;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator<E> iterator() {
        List<E> all = new ArrayList<>(size);
        for (Map.Entry<E, Integer> e : counts.entrySet()) {
            all.addAll(Collections.nCopies(e.getValue(), e.getKey()));
        }
        return Collections.unmodifiableList(all).iterator();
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
