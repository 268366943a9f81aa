/*
 * Holds a Runnable together with an int kind, both fixed at construction.
 */
package com.lorretec;

public final class RunnableWrapper implements TaskHandle {

    public final int kind;
    public final Runnable task;

    public RunnableWrapper(Runnable runnable, int i) {
        this.kind = i;
        this.task = runnable;
    }
}
