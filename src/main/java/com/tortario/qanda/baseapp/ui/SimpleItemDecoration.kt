/*
 * Applies fixed top, right and bottom offsets around each RecyclerView item, with left always 0.
 * In edgeAware mode the first and last items get trimmed offsets.
 */
package com.tortario.qanda.baseapp.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleItemDecoration(
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
    private val edgeAware: Boolean = false
)
    : RecyclerView.ItemDecoration() {

    private val left = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (edgeAware) {
            // Without an adapter, edgeAware mode leaves outRect unchanged.
            parent.adapter?.also {
                when(parent.getChildAdapterPosition(view)) {
                    0 -> {
                        // The first item keeps only right and bottom, and in a one-item list the
                        // item matches here before the last-item case.
                        outRect.set(0, 0, right, bottom)
                    }

                    it.itemCount - 1 -> {
                        // The last item keeps only its top offset.
                        outRect.set(left, top, 0, 0)
                    }

                    else -> {
                        outRect.set(left, top, right, bottom)
                    }
                }
            }
        } else {
            outRect.set(left, top, right, bottom)
        }
    }
}
