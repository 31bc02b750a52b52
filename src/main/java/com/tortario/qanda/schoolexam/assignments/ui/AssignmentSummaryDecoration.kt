/*
 * Draws grid lines for RecyclerView rows. Every visible row gets vertical column lines at fixed dp
 * offsets. Each row also gets a horizontal line along its bottom, except at the first and last
 * adapter positions. isSchoolMath picks four column lines or two.
 */
package com.tortario.qanda.schoolexam.assignments.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx

class AssignmentSummaryDecoration(
    @ColorInt color: Int,
    isSchoolMath: Boolean
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        this.color = color
        this.strokeWidth = 1.dpToPx()
    }
    /**
     * Offsets are dp from the RecyclerView's left edge and are converted to px when drawn.
     */
    private val dividerPositions = if (isSchoolMath) {
        listOf(72, 117, 171, 415)
    } else {
        listOf(72, 126)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)

            // vertical dividers
            dividerPositions.map { it.dpToPx() }.forEach { pos ->
                val startVertical = PointF(pos, view.top.toFloat())
                val endVertical = PointF(pos, view.bottom.toFloat())
                c.drawLine(startVertical.x, startVertical.y, endVertical.x, endVertical.y, paint)
            }

            // horizontal dividers
            val position = parent.getChildAdapterPosition(view)
            // Compares against itemCount minus 1; with no adapter, the right side is null and only
            // position 0 is skipped.
            if (position == 0 || position == parent.adapter?.itemCount?.minus(1)) {
                continue
            }
            // Spans from the view's x to its right edge at the view's bottom.
            val start = PointF(view.x, view.bottom.toFloat())
            val end = PointF(view.x + view.width, view.bottom.toFloat())
            c.drawLine(start.x, start.y, end.x, end.y, paint)
        }
    }
}
