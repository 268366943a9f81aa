package com.lorretec;

import android.view.View;

/** Follow-up after danmaku text is loaded: the danmaku view shows only when there is text. */
public final class DanmuRunnable implements Runnable {
    private final PlayFragment fragment;
    private final String text;

    // kind 0 is the only one the app posts.
    public DanmuRunnable(PlayFragment fragment, String text, int kind) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.mController.getDanMakuView().setVisibility(StringChecks.isSpace(text) ? View.GONE : View.VISIBLE);
    }
}
