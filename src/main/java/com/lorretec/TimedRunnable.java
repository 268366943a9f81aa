package com.lorretec;

import java.util.concurrent.Future;

/** A block due at timeNanos (System.nanoTime); dispose cancels it if it has not run yet. */
public final class TimedRunnable implements Runnable, Disposable {
    public final long timeNanos;
    private final Runnable block;
    volatile Future<?> future;

    public TimedRunnable(long timeNanos, Runnable block) {
        this.timeNanos = timeNanos;
        this.block = block;
    }

    @Override
    public void run() {
        block.run();
    }

    @Override
    public void dispose() {
        Future<?> f = future;
        if (f != null) {
            f.cancel(false);
        }
    }
}
