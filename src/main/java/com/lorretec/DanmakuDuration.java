package com.lorretec;

/** How long a danmaku item stays on screen, in ms. */
public class DanmakuDuration {
    public long value;
}
