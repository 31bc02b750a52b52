package com.tortario.baseapp.pagination;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads a list's item count and its last visible position from its layout manager, whichever kind
 * it is, so that the paginator knows when the end of the list comes into view.
 */
public class RecyclerViewPositionHelper {

    private final RecyclerView recyclerView;

    private RecyclerViewPositionHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewPositionHelper createHelper(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new NullPointerException("Recycler View is null");
        }
        return new RecyclerViewPositionHelper(recyclerView);
    }

    public int getItemCount() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        return layoutManager == null ? 0 : layoutManager.getItemCount();
    }

    /** The adapter position of the last child that shows, or NO_POSITION when none does. */
    public int findLastVisibleItemPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
            View child = layoutManager.getChildAt(i);
            if (child != null && child.getTop() < recyclerView.getHeight() && child.getBottom() > 0
                    && child.getLeft() < recyclerView.getWidth() && child.getRight() > 0) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
