/*
 * Places a LayoutNode within a ChildState. A node with its own position is placed there directly.
 * Otherwise the Tracker resolves a position from nodes placed earlier, using the shared
 * DragScratch to carry its inputs and outputs. The listener may claim the placement through
 * handleTouch, and then nothing is placed or tracked. After an unpositioned node is placed, the
 * tracker releases the resolved previous node and adds the new one.
 */
package com.lorretec;

public final class LayoutBehavior extends BaseHelper {
    public final DragScratch scratch = new DragScratch(this);
    public final Tracker tracker = new Tracker(2, false);
    @Override
    public final boolean needsRecheck(
            LayoutNode node, ChildState state, float ratio, LayoutNode childNode) {
        state.update();
        // A negative ratio means no usable position was resolved, so a recheck is forced.
        if (ratio < 0) {
            return true;
        }
        return (childNode != null && childNode.getEnd() != state.end);
    }

    @Override
    public final void reset() {
        needsClear = true;
        tracker.clear();
    }
    @Override
    public final void applyLayout(LayoutNode node, ChildState state, PopupListener listener) {
        if (!node.isMeasured()) {
            return;
        }
        boolean hasPosition = node.hasPosition();
        // -1 marks that there is no explicit position, so the fallback below is end minus the
        // node's length: end 100 and length 30 give 70.
        float ratio = -1;
        if (hasPosition) {
            ratio = node.getPosition();
        }
        int finalAnchorIndex = 1;
        boolean shouldRecheck = false;
        boolean isBegin = !hasPosition && !tracker.isEmpty();

        final ChildState childState = state;
        childState.update();
        float finalRatio = ratio < 0 ? (childState.end
                - node.length) : ratio;


        LayoutNode childNode = null;
        if (!hasPosition) {
            needsClear = false;
            // The reused scratch is both the input and the output of resolve, so its fields are
            // read back right after the call.
            final DragScratch scrateLocal = this.scratch;
            scrateLocal.position = finalRatio;
            scrateLocal.state = childState;
            scrateLocal.node = node;
            tracker.resolve(scrateLocal);
            int anchorCount = scrateLocal.count;
            LayoutNode anchorNode = scrateLocal.anchor;
            childNode = scrateLocal.previous;
            boolean anchorDetected = scrateLocal.atStart;
            finalRatio = scrateLocal.position;

            shouldRecheck = needsRecheck(node, childState, finalRatio, anchorNode);
            if (shouldRecheck) {
                finalRatio = childState.end - node.length;
                isBegin = true;
            } else {
                childState.update();
                isBegin = finalRatio >= 0 ? false : anchorDetected;
                // When a previous node was found, the anchor index is one less than the count, so
                // a count of 3 gives 2.
                finalAnchorIndex = childNode != null ? anchorCount - 1 : anchorCount;
            }
        } else {
            finalAnchorIndex = 0;
        }

        if (listener != null
                && listener.handleTouch(node, finalAnchorIndex, isBegin)) {
            return;
        }

        if (shouldRecheck) {
            reset();
        }
        node.prepare();
        node.place(childState, finalRatio);
        if (!hasPosition) {
            tracker.release(childNode);
            tracker.add(node);
        }
    }
}
