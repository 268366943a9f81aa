/*
 * Exposes every second slot of a shared array as a list, starting at offset. Element i is
 * table[offset + 2*i], so with offset 1, index 2 reads slot 5. get checks the index against size
 * and rejects null slots.
 */
package com.lorretec;

import java.util.Objects;

public final class InterleavedView extends CompactList {
    public final transient Object[] table;
    public final transient int offset;
    public final transient int size;

    @Override
    public Object get(int index) {
        CoreUtils.checkElementIndex(index, this.size);
        Object obj = this.table[(index * 2) + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public boolean isPartialView() {
        return true;
    }

    @Override
    public int size() {
        return this.size;
    }

    public InterleavedView(Object[] table, int offset2, int size2) {
        this.table = table;
        this.offset = offset2;
        this.size = size2;
    }
}
