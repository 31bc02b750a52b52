/*
 * Adds a 16dp horizontal gap to each list item after the first, on the right edge in right-to-left
 * layouts and on the left edge otherwise.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.main.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dpToPxSystem
import kotlin.math.roundToInt

/** Puts a 16dp gap on the start side of every item except the first. */
class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed reports NO_POSITION (-1), so it gets no offset, just like the item
        // at position 0.
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) {
            val spacing16 = 16F.dpToPxSystem().roundToInt()
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.right = spacing16
            } else {
                outRect.left = spacing16
            }
        }
    }
}
