/*
 * Gives each grid cell a fixed top gap set by spacing. It splits a per-row width, taken from the
 * parent's width, padding and a dimension resource, into left and right insets by column.
 */
package com.tortario.reviewnote.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tortario.reviewnote.R

class ReviewNoteGridDecoration constructor(
    private val spacing: Int,
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemDecoration =
            parent.context.resources.getDimensionPixelSize(R.dimen.review_note_item_decoration)
        // A single column gets 0. Example: width 1000, padding 20+20, decoration 100, 3 spans
        // gives (1000-300-40)/2 = 330.
        val itemWidth = if (spanCount > 1)
            (parent.width - itemDecoration * spanCount - parent.paddingEnd - parent.paddingStart) / (spanCount - 1) else 0

        val itemPosition = RecyclerView.L(view)
        // Example: 7 with 3 spans gives column 1.
        val itemColumn = itemPosition % spanCount

        outRect.left = itemColumn * itemWidth / spanCount
        outRect.right = (itemColumn + 1) * itemWidth / spanCount
        // With itemWidth 330, 3 spans and column 1: left = 110, the first right = 220, and then
        // right = 330 - 220 = 110.
        outRect.right = itemWidth - outRect.right
        outRect.top = spacing
    }
}
