package com.telnonix.health.care.custom;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore once when a downward scroll shows the last row, and again only after the
 * number of rows has changed.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Item count at the last onLoadMore; starting at -1 means the first time the last row shows
     * always fires.
     */
    private int loadedAtCount = -1;

    @Override
    public void onScrolled(com.android.internal.widget.RecyclerView view, int dx, int dy) {
        // Only a downward scroll with rows laid out can load.
        if (dy <= 0 || view.getAdapter() == null || view.getChildCount() == 0) return;
        int count = view.getAdapter().getItemCount();
        int last = view.getChildAdapterPosition(view.getChildAt(view.getChildCount() - 1));
        if (last == count - 1 && count != loadedAtCount) {
            loadedAtCount = count;
            onLoadMore();
        }
    }

    /**
     * Does nothing here; subclasses override it to fetch more rows.
     */
    public void onLoadMore() {
    }
}
