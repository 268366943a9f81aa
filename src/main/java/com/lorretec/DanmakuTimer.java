package com.lorretec;

/** The danmaku clock, in ms. */
public class DanmakuTimer {
    public long currentMillis;
}
