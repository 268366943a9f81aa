/*
 * Completion callback for a Bugly report. On a result it measures the milliseconds since startTime
 * and labels the batch realtime or cache. It then passes the entries, success flag, time and
 * message to two static as.a calls.
 */
package com.lorretec;

import java.util.List;

public final class ReportCallback implements com.tencent.bugly.proguard.ah {

    public final long startTime;
    public final List entries;
    public final boolean realtime;

    @Override
    public final void a(boolean success, String message) {
        long elapsed = System.currentTimeMillis() - this.startTime;
        String source = this.realtime ? "realtime" : "cache";
        List list = this.entries;
        com.tencent.bugly.proguard.as.a(list, success, elapsed, source, message);
        com.tencent.bugly.proguard.as.a(success, list);
    }

    public ReportCallback(long startTime, List entries, boolean realtime) {
        this.startTime = startTime;
        this.entries = entries;
        this.realtime = realtime;
    }
}
