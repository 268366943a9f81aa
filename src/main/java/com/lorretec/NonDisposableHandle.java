/*
 * Do-nothing handle shared through INSTANCE: dispose has no effect and onCancel always returns
 * false.
 */
package com.lorretec;

public final class NonDisposableHandle implements Disposable, CancelHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public final boolean onCancel(Throwable th) {
        return false;
    }

    @Override
    public final void dispose() {
    }

    public final String toString() {
        return "NonDisposableHandle";
    }
}
