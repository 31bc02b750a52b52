/*
 * Spaces grid items by column: every item gets the same top gap, and horizontal offsets shrink
 * items evenly while the outermost edges get none.
 */
package com.tortario.scrapnote.ui.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tortario.scrapnote.R

class ScrapNoteGridDecoration(
    private val topSpacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration()  {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = parent.context.resources.getDimensionPixelSize(R.dimen.scrapnote_list_horizontal_spacing)
        val availableWidth =
            parent.width - spacing * spanCount - parent.paddingEnd - parent.paddingStart
        val cellWidth = if (spanCount > 1) availableWidth / (spanCount - 1) else 0

        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // With three columns and cellWidth 30, the left/right offsets are 0/20, 10/10 and 20/0, so
        // every item gives up 20 pixels in total.
        outRect.left = column * cellWidth / spanCount
        outRect.right = cellWidth - (column + 1) * cellWidth / spanCount

        outRect.top = topSpacing
    }
}
