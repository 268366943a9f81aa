/*
 * Schedules each TimedRunnable on one shared worker thread at its nanosecond deadline, keeping the
 * returned future on the task.
 */
package com.lorretec;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs timed tasks on one daemon worker once their time comes. */
public final class DelayDispatcher {
    public static final DelayDispatcher executor = new DelayDispatcher();
    private final ScheduledThreadPoolExecutor pool =
            new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(new AtomicInteger(), 1));

    public void schedule(long now, TimedRunnable task) {
        // Delay is timeNanos minus now, e.g. 5000 - 3000 = 2000 ns; a deadline already past gives
        // a negative delay and runs at once.
        task.future = pool.schedule(task, task.timeNanos - now, TimeUnit.NANOSECONDS);
    }
}
