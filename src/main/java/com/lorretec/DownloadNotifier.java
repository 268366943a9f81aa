/*
 * Passes a finished path, unchanged, to the given path callback.
 */
package com.lorretec;

public final class DownloadNotifier {
    public static void notifyResult(PathCallback callback, String path) {
        callback.onPath(path);
    }
}
