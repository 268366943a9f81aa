package com.lorretec;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weakly held key in a hash chain: its hash index and the next entry of the chain. */
public abstract class ReferenceBase extends WeakReference<Object> {
    public final int index;
    public final ReferenceBase next;

    public ReferenceBase(ReferenceQueue queue, Object key, int index, ReferenceBase next) {
        super(key, queue);
        this.index = index;
        this.next = next;
    }

    public abstract Object getValue();
}
