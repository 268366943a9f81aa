// Stand-in for the crash-report SDK's logger.
package com.tencent.bugly.proguard;

import android.util.Log;

public final class al {
    public static void c(String message) {
        Log.i("CrashReport", message);
    }
}
