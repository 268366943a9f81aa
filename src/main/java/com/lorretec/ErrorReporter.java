/*
 * Logs an error with its text and stack trace under the download tag.
 */
package com.lorretec;

import android.util.Log;

public final class ErrorReporter {
    public static void report(Throwable error) {
        Log.e(DownloadLog.TAG, String.valueOf(error), error);
    }
}
