package com.jay.widget;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Stand-in for the sticky-header library's staggered grid (two vertical columns) whose header rows scroll with the
 * grid instead of sticking to its top.
 */
public class StickyHeadersStaggeredGridLayoutManager<T extends RecyclerView.Adapter<?> & StickyHeaders>
        extends StaggeredGridLayoutManager {
    public StickyHeadersStaggeredGridLayoutManager() {
        super(2, VERTICAL);
    }
}
