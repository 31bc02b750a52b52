/*
 * Sets horizontal insets for a row of items. The first item gets a 16 dp left inset, the last gets
 * a 16 dp right inset, and every other item, the first included, gets dividerSpacing on its right.
 */
package com.tortario.qanda.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dipIntToPx
import kotlin.math.roundToInt

class HorizontalDividerItemDecoration(
    private val dividerSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        parent.adapter?.let { adapter ->
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.left += dipIntToPx(16).roundToInt()
                    outRect.right += dividerSpacing
                }

                // A single-item list matches only the first branch, so its right inset is
                // dividerSpacing rather than 16 dp.
                adapter.itemCount - 1 -> {
                    outRect.right += dipIntToPx(16).roundToInt()
                }

                else -> {
                    outRect.right += dividerSpacing
                }
            }
        }
    }
}
