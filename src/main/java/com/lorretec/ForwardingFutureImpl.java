/*
 * Future adapter holding a delegate result; cancel goes to the adapter's own cancelTask.
 */
package com.lorretec;

public final class ForwardingFutureImpl extends FutureAdapter {
    public final ListenableResult<?> delegate;

    public ForwardingFutureImpl(ListenableResult<?> delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return cancelTask(mayInterruptIfRunning);
    }
}
