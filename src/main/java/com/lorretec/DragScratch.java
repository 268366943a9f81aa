package com.lorretec;

/** In and out values of one Tracker.resolve call. */
public final class DragScratch {
    public float position;
    public ChildState state;
    public LayoutNode node, anchor, previous;
    public int count;
    public boolean atStart;

    public DragScratch(BaseHelper owner) {}
}
