package com.lorretec;

/** What a touch on the danmaku layer is handled against. */
public final class DanmakuTouchHelper {
    public final DanmakuView view;
    public final DanmakuTimer timer;

    public DanmakuTouchHelper(DanmakuView view, DanmakuTimer timer) {
        this.view = view;
        this.timer = timer;
    }
}
