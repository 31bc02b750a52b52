package com.tortario.qanda.baseapp.ui;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Splits the spacing between neighbouring cells so every column ends up the same width.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private boolean includeEdgeTopBottom = false;
    /**
     * With a header, the first headerCount items are not grid cells: columns count from the item
     * after them.
     */
    public boolean hasHeader = false;
    public int headerCount = 0;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public boolean getIncludeEdge() {
        return includeEdge;
    }

    public void setIncludeEdge(boolean on) {
        includeEdge = on;
    }

    public void setIncludeEdgeTopBottom(boolean on){
        includeEdgeTopBottom = on;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        if (hasHeader) {
            position -= headerCount;
            if (position < 0) { // header item, not a grid cell
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the columns get left/right 30/10, 20/20 and
            // 10/30. Every gap is 30 and both outer edges are 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if(includeEdgeTopBottom){
                // Only the first row gets a top offset. The other rows are separated by the bottom
                // offset of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            }
        } else {
            // With the same numbers, the columns get 0/20, 10/10 and 20/0. Inner gaps stay 30 and
            // the outer edges are 0.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if(includeEdgeTopBottom){
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

}
