package com.lorretec;

public final class DownloadDispatcher extends BaseDispatcher {
    public DownloadDispatcher(bn listener) {
        super(listener);
    }
}
