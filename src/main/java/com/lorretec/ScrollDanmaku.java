/*
 * A danmaku that crosses the screen from the right edge to the left over its duration.
 * prepareSpeed sets a speed that covers the screen width plus the item's own width in that time,
 * and computePosition derives x from the time elapsed since start. updateLastY fixes the y
 * coordinate the first time the item becomes visible, and the getters report bounds from
 * currentPosition and lastY. getType returns 1.
 */
package com.lorretec;

public class ScrollDanmaku extends LayoutNode {
    public float currentPosition = 0;
    public float speed;
    public float lastY = -1;
    /**
     * A single array is reused by getRect, so each call overwrites the values returned by the
     * previous one.
     */
    public float[] bounds = null;

    public ScrollDanmaku(DanmakuDuration duration) {
        this.duration = duration;
    }

    @Override
    public float[] getRect(ChildState displayer, long checkInTimeMillis) {
        // Returns null until the item is measured, because paintWidth and paintHeight are not
        // known before then.
        if (!isMeasured()) return null;
        float x = computePosition(displayer, checkInTimeMillis);
        if (bounds == null) bounds = new float[4];
        bounds[0] = x;
        bounds[1] = lastY;
        bounds[2] = x + paintWidth;
        bounds[3] = lastY + paintHeight;
        return bounds;
    }

    @Override
    public final void prepareSpeed(ChildState displayer, boolean removeWhenOutScreen) {
        super.prepareSpeed(displayer, removeWhenOutScreen);
        // The sum is truncated to int before dividing; for example, width 1000, paintWidth 200 and
        // duration 4000 give 1200 / 4000 = 0.3 px per ms.
        speed = (int) (displayer.width + paintWidth) / (float) duration.value;
    }

    @Override
    public void updateLastY(ChildState displayer, float y) {
        //检查当前时间是否在显示时长内
        DanmakuTimer timer = this.timer;
        if (timer != null) {
            long checkInTimeMillis = timer.currentMillis;
            long offset = checkInTimeMillis - getStartTime();
            // Visible only strictly inside the window, so an offset of exactly 0 or of exactly the
            // duration hides the item.
            if (offset > 0L && offset < duration.value) {
                currentPosition = computePosition(displayer, checkInTimeMillis);
                if (!isShown()) {
                    //尚未显示时才记录Y坐标
                    lastY = y;
                    // lastY is set only on the first visible update, so later calls that pass a
                    // different y leave the item on its original row.
                    setVisibility(true);
                }
                return;
            }
        }
        setVisibility(false);
    }

    public float computePosition(ChildState displayer, long checkInTimeMillis) {
        long delta = checkInTimeMillis - getStartTime();
        if (delta >= duration.value) {
            // At or after the end of the duration the item sits one full width left of the screen,
            // completely off it.
            return -paintWidth;
        } else {
            float rightPosition = displayer.width;
            // For example, width 1000, delta 2000 ms and speed 0.3 give x = 1000 - 600 = 400.
            return rightPosition - delta * speed;
        }
    }

    @Override
    public float getBottom() {
        return lastY + paintHeight;
    }

    @Override
    public float getLeft() {
        return currentPosition;
    }

    @Override
    public float getTop() {
        return lastY;

    }

    @Override
    public float getRight() {
        return currentPosition + paintWidth;
    }

    @Override
    public int getType() {
        return 1;
    }
}
