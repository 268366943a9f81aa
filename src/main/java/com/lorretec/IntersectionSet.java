/*
 * A view of the elements that both backing sets contain. Nothing is copied, so each query reads
 * the current contents of first and second.
 */
package com.lorretec;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class IntersectionSet extends SetViewBase {
    public final Set first;
    public final Set second;

    /**
     * Counting takes one pass over first with a lookup in second for each element; for example,
     * {1,2,3} and {2,3,4} give 2.
     */
    public int size() {
        int i = 0;
        Iterator it = this.first.iterator();
        while (it.hasNext()) {
            if (this.second.contains(it.next())) {
                i++;
            }
        }
        return i;
    }

    @Override
    public boolean contains(Object object) {
        return this.first.contains(object) && this.second.contains(object);
    }

    @Override
    public boolean containsAll(Collection collection) {
        // True only when every element of the collection is in both sets.
        return this.first.containsAll(collection) && this.second.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        // Empty exactly when the two sets share no element.
        return Collections.disjoint(this.second, this.first);
    }

    @Override
    public Iterator iterator() {
        return new IntersectionIterator(this);
    }

    public IntersectionSet(SourceSet collection, Set set) {
        super(null);
        this.first = collection;
        this.second = set;
    }
}
