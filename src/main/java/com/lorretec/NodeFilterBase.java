package com.lorretec;

/** Decides per danmaku item; 0 keeps it. */
public abstract class NodeFilterBase {
    public abstract int filter(LayoutNode node);
}
