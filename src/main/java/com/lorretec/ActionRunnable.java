/*
 * Carries one deferred download callback. run() uses the opcode set at construction to pick which
 * listener method on the dispatcher gets the stored result: success, progress or error.
 */
package com.lorretec;

public final class ActionRunnable implements Runnable {
    public final int opcode;
    public final DownloadDispatcher dispatcher;
    public final HttpResult payload;

    public ActionRunnable(DownloadDispatcher dispatcher, HttpResult payload, int i) {
        this.opcode = i;
        this.dispatcher = dispatcher;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                dispatcher.listener.onDownloadSuccess(payload);
                return;
            case 1:
                dispatcher.listener.onDownloadProgress(payload);
                return;
            // Any opcode other than 0 or 1, negative values included, is reported as an error.
            default:
                dispatcher.listener.onDownloadError(payload);
                return;
        }
    }
}
