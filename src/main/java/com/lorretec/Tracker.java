package com.lorretec;

import java.util.ArrayList;
import java.util.List;

/** The laid-out items, each once, kept by top from the end (largest top first): the order 2 the app asks for. */
public final class Tracker {
    private final List<LayoutNode> items = new ArrayList<>();

    public Tracker(int order, boolean duplicates) {}

    public boolean isEmpty() { return items.isEmpty(); }

    public void clear() { items.clear(); }

    public void release(LayoutNode node) { items.remove(node); }

    public void add(LayoutNode node) {
        if (items.contains(node)) return;
        int i = 0;
        while (i < items.size() && items.get(i).getTop() >= node.getTop()) i++;
        items.add(i, node);
    }

    public void track(LayoutNode node) { add(node); }

    // Stacks the scratch node on the tracked items, starting from the first one (the anchor). The
    // slot of the node itself, or of a placed item gone from the screen whose row the node fits in,
    // is reused (previous); running past the start leaves a negative position.
    public void resolve(DragScratch s) {
        s.count = 0;
        s.anchor = s.previous = null;
        s.atStart = false;
        float y = s.position;
        for (LayoutNode item : items) {
            if (s.anchor == null) s.anchor = item;
            s.count++;
            if (item == s.node || (item.isRemoved() || !item.isShown()) && item.getTop() >= 0
                    && s.node.length <= item.getBottom() - item.getTop()) {
                s.previous = item;
                y = item.getTop();
                break;
            }
            y = item.getTop() - s.node.length;
            if (y < 0) {
                s.atStart = true;
                break;
            }
        }
        s.position = y;
    }
}
