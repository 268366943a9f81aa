/*
 * Base of cache policies holding the request and any cached entry; post queues a runnable on the
 * main thread through a main-looper Handler.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

public abstract class DispatcherBase implements CachePolicy {
    public final CacheRequest request;
    public CacheEntry cachedEntry;

    protected DispatcherBase(CacheRequest request) {
        this.request = request;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
