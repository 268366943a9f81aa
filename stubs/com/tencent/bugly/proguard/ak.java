// Stand-in for the crash-report SDK's worker pool: the counter that numbers its threads.
package com.tencent.bugly.proguard;

import java.util.concurrent.atomic.AtomicInteger;

public final class ak {
    private static final AtomicInteger threads = new AtomicInteger(1);

    public static AtomicInteger d() {
        return threads;
    }
}
