package com.lorretec;

/** Lays danmaku items out against a displayer. */
public abstract class BaseHelper {
    public boolean needsClear;

    public abstract boolean needsRecheck(LayoutNode node, ChildState state, float ratio, LayoutNode childNode);

    public abstract void reset();

    public abstract void applyLayout(LayoutNode node, ChildState state, PopupListener listener);
}
