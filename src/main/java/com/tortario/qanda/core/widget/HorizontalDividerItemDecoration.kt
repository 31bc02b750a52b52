package com.tortario.qanda.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dipIntToPx
import yq.c_2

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
            when (RecyclerView.L(view)) {
                // Position 0 matches before the last-item branch, so a single item gets only the
                // leading 16dp and a divider.
                0 -> {
                    outRect.left += c_2.b(dipIntToPx(16))
                    outRect.right += dividerSpacing
                }

                // The last item gets a trailing 16dp instead of a divider.
                adapter.itemCount - 1 -> {
                    outRect.right += c_2.b(dipIntToPx(16))
                }

                else -> {
                    outRect.right += dividerSpacing
                }
            }
        }
    }
}
