/*
 * Adds horizontal gaps around RecyclerView items, based on each view's adapter position. The first
 * item gets a 16dp left inset plus spacing on its right, middle items get spacing on the right,
 * and the last item gets 16dp on the right. Nothing is added when no adapter is set.
 */
package com.tortario.qanda.community.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx

class HorizontalDividerItemDecoration(@Px private val spacing:Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        parent.adapter?.let { adapter ->
            val position = parent.getChildAdapterPosition(view)
            when {
                // With a single item, position 0 matches here first, so its right side gets
                // spacing rather than 16dp.
                position == 0 -> { // first item
                    outRect.left += dpToPx(16)
                    outRect.right += spacing
                }

                position == adapter.itemCount-1 -> { // last item
                    outRect.right += dpToPx(16)
                }

                else -> {
                    outRect.right += spacing
                }
            }
        }
    }
}
