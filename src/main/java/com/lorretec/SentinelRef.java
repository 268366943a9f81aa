/*
 * A ReferenceBase link built from a queue, key, index and next link, whose getValue always returns
 * Sentinel.VALUE.
 */
package com.lorretec;

import java.lang.ref.ReferenceQueue;

public final class SentinelRef extends ReferenceBase {

    public SentinelRef(
            ReferenceQueue managedQueue,
            Object key,
            int index,
            SentinelRef next
    ) {
        super(
                managedQueue,
                key,
                index,
                next);
    }
    @Override
    public final Object getValue() {
        return Sentinel.VALUE;
    }
}
