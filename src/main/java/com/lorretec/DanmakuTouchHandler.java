/*
 * One touch handler, given the touched item, touch type, clock, press kind and view.
 */
package com.lorretec;

public interface DanmakuTouchHandler {
    boolean handle(LayoutNode item, int type, DanmakuTimer timer, boolean isLongPress, DanmakuView view);
}
