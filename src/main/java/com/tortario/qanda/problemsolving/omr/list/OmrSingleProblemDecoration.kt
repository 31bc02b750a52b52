/*
 * Draws a 1dp line across the padded width under each visible child except the last. The line's
 * bottom edge sits at the child's bottom plus its bottom margin.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.common.utils.dpToPx

class OmrSingleProblemDecoration(color: Int) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint().apply {
        this.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerStartX = parent.paddingStart.toFloat()
        val dividerEndX = (parent.width - parent.paddingEnd).toFloat()

        // Subtracting 1 leaves out the last visible child, so nothing is drawn with zero or one
        // children.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val dividerTopY = (child.bottom + params.bottomMargin).toFloat()
            val dividerBottomY = dividerTopY
            // The rectangle extends upward from the margin edge. For example, with a bottom of
            // 200, a margin of 0 and a density of 3, it spans y 197 to 200.
            c.drawRect(dividerStartX, dividerTopY - 1.dpToPx(), dividerEndX, dividerBottomY, dividerPaint)
        }
    }

    companion object
}
