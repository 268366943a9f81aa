/*
 * Logs an exception at error level, using its message or "null" when it has none.
 */
package com.lorretec;

import android.util.Log;

public final class PopupLog {
    public static void error(String tag, Exception e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
