/*
 * Draws grid lines over the rows of an assignment summary RecyclerView. For every attached child,
 * onDraw paints vertical column separators at fixed dp offsets and a horizontal line along the
 * child's bottom edge, skipping the first and last adapter positions. The set of offsets is chosen
 * once, by whether a progress column is shown. Both kinds of line use one 1dp paint in the given
 * colour.
 */
package com.tortario.qanda.academy.summary.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dipIntToPx as dpToPx

class AssignmentSummaryDecoration(color: Int, progressVisible: Boolean) : RecyclerView.ItemDecoration() {

    private val linePaint = Paint().apply {
        this.color = color
        this.strokeWidth = dpToPx(1)
    }

    /**
     * Offsets are dp in the parent's coordinates and are converted to pixels on every draw: four
     * lines with progress, two without.
     */
    private val lineOffsets = if (progressVisible) {
        listOf(72, 117, 171, 415)
    } else {
        listOf(72, 126)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)

            lineOffsets.forEach { offset ->
                drawVerticalLine(
                    canvas = canvas,
                    startingPoint = PointF(dpToPx(offset), child.top.toFloat()),
                    endingPoint = PointF(dpToPx(offset), child.bottom.toFloat())
                )
            }

            val pos = parent.getChildAdapterPosition(child)
            // Example with 5 items: positions 1 to 3 get a bottom line, while 0 and 4 do not. With
            // no adapter the bound is 0, so every position except 0 gets a line.
            if (pos != 0 && pos != (parent.adapter?.let { it.itemCount - 1 } ?: 0)) {
                drawHorizontalLine(
                    canvas = canvas,
                    startingPoint = PointF(child.x, child.bottom.toFloat()),
                    endingPoint = PointF(child.x + child.width, child.bottom.toFloat())
                )
            }
        }
    }

    private fun drawVerticalLine(canvas: Canvas, startingPoint: PointF, endingPoint: PointF) =
        canvas.drawLine(startingPoint.x, startingPoint.y, endingPoint.x, endingPoint.y, linePaint)

    private fun drawHorizontalLine(canvas: Canvas, startingPoint: PointF, endingPoint: PointF) =
        canvas.drawLine(startingPoint.x, startingPoint.y, endingPoint.x, endingPoint.y, linePaint)
}
