/*
 * Keeps one danmaku item's text, size, timing and placement, while subclasses supply its geometry
 * and type. Placing it stores the displayer's end and hands the y value to the subclass.
 */
package com.lorretec;

/** A danmaku item: text, measured size, timing and layout state. */
public abstract class LayoutNode {
    public static final class Transition {
        public long offset;
    }

    public float paintWidth, paintHeight, length;
    public String text;
    public String[] lines;
    public long time;
    public DanmakuDuration duration;
    public DanmakuTimer timer;
    public int flags;
    public Transition transition = new Transition();
    /**
     * NaN marks an item not yet placed; hasPosition tests for it.
     */
    public float position = Float.NaN;
    public boolean locked;
    private boolean shown, attached;
    private float end;

    public long time() { return time; }
    /**
     * The offset shifts the display start: time 5000 with offset 200 starts at 5200.
     */
    public long getStartTime() { return time + transition.offset; }
    /**
     * Both sides must be above zero, so a zero-size item counts as unmeasured.
     */
    public boolean isMeasured() { return paintWidth > 0 && paintHeight > 0; }
    public boolean isShown() { return shown; }
    public void setVisibility(boolean visible) { shown = visible; }
    public boolean isLocked() { return locked; }
    public boolean isAttached() { return attached; }
    // Removed once its clock has passed the end of its duration.
    public boolean isRemoved() { return timer != null && timer.currentMillis - getStartTime() >= duration.value; }
    public boolean hasPosition() { return !Float.isNaN(position); }
    public float getPosition() { return position; }
    // The layout end of the displayer it was last placed against.
    public float getEnd() { return end; }
    public void prepare() { attached = true; }

    /**
     * end is stored before updateLastY runs, so the subclass can already read the new getEnd.
     */
    public void place(ChildState state, float y) {
        end = state.end;
        updateLastY(state, y);
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void prepareSpeed(ChildState state, boolean removeWhenOutScreen) {}

    public abstract float[] getRect(ChildState state, long timeMillis);
    public abstract void updateLastY(ChildState state, float y);
    public abstract float getLeft();
    public abstract float getTop();
    public abstract float getRight();
    public abstract float getBottom();
    public abstract int getType();
}
