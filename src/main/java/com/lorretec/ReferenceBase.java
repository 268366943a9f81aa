package com.lorretec;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** A weakly held key of a hash chain entry. */
public abstract class ReferenceBase extends WeakReference<Object> {
    public ReferenceBase(ReferenceQueue queue, Object key, int index, ReferenceBase next) {
        super(key, queue);
    }

    public abstract Object getValue();
}
