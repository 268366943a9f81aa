/*
 * A BaseDispatcher that reports to the given file download callback.
 */
package com.lorretec;

public final class DownloadDispatcher extends BaseDispatcher {
    public DownloadDispatcher(FileCallback listener) {
        super(listener);
    }
}
