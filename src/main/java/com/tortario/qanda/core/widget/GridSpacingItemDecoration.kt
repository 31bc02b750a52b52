/*
 * Adds grid gutters to RecyclerView items. It reads the span count from a GridLayoutManager or
 * StaggeredGridLayoutManager and the item's span index from its layout params. It then splits the
 * spacing into left and right insets and adds a bottom offset that depends on whether the item is
 * the adapter's last one. Any other layout manager or layout params type throws
 * IllegalStateException.
 */
package com.tortario.qanda.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingItemDecoration(
    private val reversed: Boolean,
    private val spacing: Int,
    private val bottomSpacing: Int,
    private val lastBottomSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val column: Int
        val spanCount = when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                layoutManager.spanCount
            }
            is StaggeredGridLayoutManager -> {
                layoutManager.spanCount
            }
            else -> throw IllegalStateException("Unknown LayoutManager")
        }
        when (val layoutParams = view.layoutParams) {
            is GridLayoutManager.LayoutParams -> {
                // Items that fill the whole row return before any offset is set, so they get no
                // side or bottom spacing.
                if (layoutParams.spanSize == spanCount) return
                column = layoutParams.spanIndex
            }
            is StaggeredGridLayoutManager.LayoutParams -> {
                if (layoutParams.isFullSpan) return
                column = layoutParams.spanIndex
            }
            else -> throw IllegalStateException("Unknown LayoutParams")
        }
        if (reversed) {
            // Outer edges get the full spacing: with spacing 12 and spanCount 3, columns 0..2 get
            // left 12/8/4 and right 4/8/12, so each inner gap sums to 12.
            outRect.left = spacing - (column * spacing / spanCount)
            outRect.right = ((column + 1) * spacing / spanCount)
        } else {
            // Outer edges get none: with spacing 12 and spanCount 3, lefts are 0/4/8 and rights
            // 8/4/0.
            outRect.left = (column * spacing / spanCount)
            outRect.right = spacing - (column + 1) * spacing / spanCount
        }

        parent.adapter?.let { adapter ->
            if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                outRect.bottom += lastBottomSpacing
            } else {
                outRect.bottom += bottomSpacing
            }
        }
    }
}
