/*
 * offer is synchronized on the pool, so concurrent returns cannot push it past ten; a lock offered
 * to a full pool is dropped.
 */
package com.lorretec;

import java.util.ArrayDeque;
import java.util.Queue;

/** Keeps up to 10 released write locks. */
public final class WriteLockPool {
    private final Queue<WriteLock> pool = new ArrayDeque<>();

    public WriteLockPool(int kind) {
    }

    public synchronized void offer(WriteLock lock) {
        if (pool.size() < 10) {
            pool.offer(lock);
        }
    }
}
