/*
 * Reserves a gap below each item except the last in getItemOffsets and paints into that gap in
 * onDraw. Both methods use the same position test, so a line appears only where a gap was made.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A thin horizontal line under every item of a vertical list but the last, [dividerHeight] pixels
 * high, in the theme's divider colour.
 */
class SimpleDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    var dividerHeight: Int = 1

    private val paint = Paint().apply {
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorControlHighlight))
        // The colour is the theme's colorControlHighlight, with the constant used when the theme
        // doesn't define it.
        color = attrs.getColor(0, 0x1F000000)
        attrs.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With 5 items, last is 4, so positions 0 to 3 get the gap. NO_POSITION (-1) of a removed
        // item gets none, and so does every position of an empty adapter, whose range is empty.
        outRect.set(0, 0, 0, if (position in 0 until last) dividerHeight else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position !in 0 until last) continue
            // The line starts at the child's bottom, inside the offset gap, and spans the list's
            // width within its horizontal padding.
            val top = child.bottom.toFloat()
            canvas.drawRect(
                parent.paddingLeft.toFloat(),
                top,
                (parent.width - parent.paddingRight).toFloat(),
                top + dividerHeight,
                paint
            )
        }
    }
}
