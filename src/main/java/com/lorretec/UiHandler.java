/*
 * Posts tasks after a delay to one Handler bound to the main looper, created when the class loads.
 */
package com.lorretec;

import android.os.Handler;
import android.os.Looper;

public final class UiHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(long delayMillis, Runnable task) { MAIN.postDelayed(task, delayMillis); }
}
