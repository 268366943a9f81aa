package com.lorretec;

import java.util.ArrayDeque;
import java.util.Queue;

/** Hands out keys, reusing the ones offered back (up to 20). */
public abstract class BaseKeyPool {
    private final Queue<Poolable> keys = new ArrayDeque<>();

    abstract Poolable create();

    public Poolable get() {
        Poolable key = keys.poll();
        return key == null ? create() : key;
    }

    public void offer(Poolable key) {
        if (keys.size() < 20) {
            keys.offer(key);
        }
    }
}
