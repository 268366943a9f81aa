/*
 * Log tag under which download messages and errors are written.
 */
package com.lorretec;

public final class DownloadLog {
    public static final String TAG = "Download";
}
