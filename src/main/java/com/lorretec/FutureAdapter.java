/*
 * Implements Future and listener registration by forwarding each call to the delegate field of
 * ForwardingFutureImpl. Every method casts this to ForwardingFutureImpl, so a subclass of any
 * other type throws ClassCastException on its first call. The Future methods get, isCancelled and
 * isDone go through the getValue, getValueWithTimeout, isTaskCancelled and isTaskDone helpers.
 */
package com.lorretec;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FutureAdapter
        extends ForwardingBase
        implements ListenableResult,
        Future {
    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return getValue();
    }

    /**
     * A timeout, interruption or failure from the delegate's get reaches the caller unchanged.
     */
    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return getValueWithTimeout(j, timeUnit);
    }

    public final boolean cancelTask(boolean mayInterruptIfRunning) {
        return ((ForwardingFutureImpl) this).delegate.cancel(mayInterruptIfRunning);
    }

    public final Object getValue() throws InterruptedException, ExecutionException {
        return ((ForwardingFutureImpl) this).delegate.get();
    }

    public final Object getValueWithTimeout(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException,
            TimeoutException {
        return ((ForwardingFutureImpl) this).delegate.get(j, timeUnit);
    }

    public final boolean isTaskCancelled() {
        return ((ForwardingFutureImpl) this).delegate.isCancelled();
    }

    public final boolean isTaskDone() {
        return ((ForwardingFutureImpl) this).delegate.isDone();
    }

    /**
     * The runnable and its executor go straight to the delegate, which decides when the runnable
     * runs.
     */
    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        ((ForwardingFutureImpl) this).delegate.addListener(runnable, executor);
    }

    @Override
    public final boolean isCancelled() {
        return isTaskCancelled();
    }

    @Override
    public final boolean isDone() {
        return isTaskDone();
    }
}
