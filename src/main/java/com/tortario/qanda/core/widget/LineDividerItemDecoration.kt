package com.tortario.qanda.core.widget

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [drawable] as a line under every row of a vertical list but the last, inset by
 * [startMargin] and [endMargin] from the list's sides. The line is as thick as the drawable's
 * intrinsic height (1px when it has none), and each row is offset by that much.
 */
class LineDividerItemDecoration(
    private val drawable: Drawable?,
    @Px private val startMargin: Int = 0,
    @Px private val endMargin: Int = 0,
) : RecyclerView.ItemDecoration() {

    private val thickness: Int
        get() = drawable?.intrinsicHeight?.takeIf { it > 0 } ?: 1

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position == RecyclerView.NO_POSITION || position >= count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (drawable != null && !isLast(view, parent)) {
            outRect.bottom = thickness
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        val left = parent.paddingLeft + startMargin
        val right = parent.width - parent.paddingRight - endMargin
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin + child.translationY.toInt()
            divider.setBounds(left, top, right, top + thickness)
            divider.draw(canvas)
        }
    }
}
