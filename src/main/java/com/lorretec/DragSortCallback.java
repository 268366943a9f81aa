/*
 * Lets the user reorder a RecyclerView by long-press dragging. Each move step reorders the backing
 * list in place and then tells the adapter, so list order and row order stay matched. Swiping is
 * turned off.
 */
package com.lorretec;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public final class DragSortCallback extends ItemTouchHelper.Callback {
    /**
     * This is the list the adapter shows and it is changed in place, so it must be mutable and
     * must be the list the adapter reads from.
     */
    public final List items;
    public final RecyclerView.Adapter adapter;

    public DragSortCallback(List list, RecycleViewAdapter recycleViewAdapter) {
        Checks.checkNotNullParameter(recycleViewAdapter, "recycleViewAdapter");
        this.items = list;
        this.adapter = recycleViewAdapter;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Checks.checkNotNullParameter(recyclerView, "recyclerView");
        Checks.checkNotNullParameter(viewHolder, "viewHolder");
        // Items drag in any direction. A swipe value of 0 turns swiping off, which is why onSwiped
        // does nothing.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Checks.checkNotNullParameter(recyclerView, "recyclerView");
        Checks.checkNotNullParameter(viewHolder, "viewHolder");
        Checks.checkNotNullParameter(target, "target");
        // Asks the parent view not to take the touch gesture while the row is being dragged.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Moving down swaps the item with each next neighbour: going from 1 to 3 swaps (1,2) and
        // then (2,3), so the item ends at 3 and the old items at 2 and 3 each move up one.
        if (fromPosition < toPosition) {
            int i2;
            for (int i = fromPosition; i < toPosition; i = i2) {
                i2 = i + 1;
                Collections.swap(this.items, i, i2);
            }
        } else {
            // Moving up swaps from fromPosition down to toPosition + 1 with each previous
            // neighbour: going from 3 to 1 swaps (3,2) and then (2,1). When the two positions are
            // equal, i3 is greater than fromPosition and nothing is swapped.
            int i3 = toPosition + 1;
            if (i3 <= fromPosition) {
                int i4 = fromPosition;
                while (true) {
                    Collections.swap(this.items, i4, i4 - 1);
                    if (i4 == i3) {
                        break;
                    }
                    i4--;
                }
            }
        }
        // Reporting each step as a move keeps the adapter's rows in line with the swapped list.
        this.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Checks.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
