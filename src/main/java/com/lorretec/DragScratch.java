package com.lorretec;

/** In and out values of one Tracker.resolve call. */
public final class DragScratch {
    public final BaseHelper owner;
    public float position;
    public ChildState state;
    public LayoutNode node, anchor, previous;
    public int count;
    public boolean atStart;

    public DragScratch(BaseHelper owner) { this.owner = owner; }
}
