// Stand-in for the crash-report SDK's upload bookkeeping (no network): logs each upload result and
// drops the sent entries from the pending list once they arrived.
package com.tencent.bugly.proguard;

import java.util.List;

public final class as {
    public static void a(List entries, boolean success, long elapsed, String source, String message) {
        al.c("[Upload] " + entries.size() + " entries from " + source + (success ? " sent" : " failed") + " in " + elapsed + " ms: " + message);
    }

    public static void a(boolean success, List entries) {
        if (success) entries.clear();
    }
}
