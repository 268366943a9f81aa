package com.lorretec;

/** The danmaku layer: its context and its state flags. */
public class DanmakuView {
    public static final class State {
        public int flags;
    }

    public final DanmakuContext context = new DanmakuContext();
    public final State state = new State();
}
