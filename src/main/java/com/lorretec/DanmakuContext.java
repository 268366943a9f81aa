package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** Danmaku settings shared by a view; touchHandlers run in order. */
public class DanmakuContext {
    public final List<DanmakuTouchHandler> touchHandlers = new ArrayList<>();
}
