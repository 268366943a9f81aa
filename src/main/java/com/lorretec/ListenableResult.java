package com.lorretec;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs listeners on the given executor once it is done. */
public interface ListenableResult<V> extends Future<V> {
    void addListener(Runnable listener, Executor executor);
}
