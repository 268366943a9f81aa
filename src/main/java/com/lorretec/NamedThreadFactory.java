/*
 * Creates named threads in one of two styles, chosen by the kind given at construction.
 */
package com.lorretec;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final Object counter;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        // Kind 0 ignores the counter field and returns a non-daemon thread with a numbered name.
        // Any other kind needs counter to be an AtomicInteger.
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable);
                thread.setName("BuglyThread-" + com.tencent.bugly.proguard.ak.d().getAndIncrement());
                return thread;
            default:
                // incrementAndGet numbers the first worker 1, as in CommonPool-worker-1, then 2.
                // Making these threads daemons keeps them from holding the JVM open at exit.
                Thread thread2 = new Thread(runnable, "CommonPool-worker-" + ((AtomicInteger) this.counter).incrementAndGet());
                thread2.setDaemon(true);
                return thread2;
        }
    }

    public NamedThreadFactory(Object obj, int i) {
        this.kind = i;
        this.counter = obj;
    }
}
