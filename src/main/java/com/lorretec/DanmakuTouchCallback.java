package com.lorretec;

public interface DanmakuTouchCallback {
    boolean handleTouch(LayoutNode item, int type, boolean isLongPress);
}
