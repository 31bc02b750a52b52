/*
 * Gives each RecyclerView item an 18 dp gap on its right and bottom, and the item at adapter
 * position 0 also gets that gap on its left, so a row is padded at both ends and between
 * neighbours.
 */
package com.tortario.punda.view.today

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx

class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val spacing = dpToPx(18, parent.context).toInt()
        // Only the first item gets spacing on its leading edge
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(spacing, 0, spacing, spacing)
        } else {
            outRect.set(0, 0, spacing, spacing)
        }
    }
}
