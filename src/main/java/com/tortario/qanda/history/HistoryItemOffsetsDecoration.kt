package com.tortario.qanda.history

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dpToPxRounded

/**
 * Spacing of the history list: every row is inset 16dp at the sides, cards are 8dp apart, and a
 * date header leaves 16dp above it (none for the first row).
 */
class HistoryItemOffsetsDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val holder = parent.getChildViewHolder(view)
        outRect.left = 16.dpToPxRounded
        outRect.right = 16.dpToPxRounded
        outRect.top = when {
            position <= 0 -> 0
            holder is HistoryListAdapter.HeaderViewHolder -> 16.dpToPxRounded
            else -> 8.dpToPxRounded
        }
    }
}
