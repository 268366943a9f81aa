/*
 * Passes each layout node that is attached and not removed to the tracker, and always returns 0
 * whatever the node.
 */
package com.lorretec;

public final class ItemFilter extends NodeFilterBase {
    public final Tracker handler;

    public ItemFilter(Tracker tracker) {
        this.handler = tracker;
    }

    @Override
    public final int filter(LayoutNode layoutNode) {
        if (layoutNode.isAttached() && !layoutNode.isRemoved()) {
            this.handler.track(layoutNode);
        }
        return 0;
    }
}
