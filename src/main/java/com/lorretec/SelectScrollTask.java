/*
 * Stores a TvRecyclerView and a position when it is built; each run scrolls that view to the
 * stored position, so it can be posted and run later.
 */
package com.lorretec;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class SelectScrollTask implements Runnable {
    public final TvRecyclerView view;
    public final int position;

    public SelectScrollTask(TvRecyclerView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        view.scrollToPosition(position);
    }
}
