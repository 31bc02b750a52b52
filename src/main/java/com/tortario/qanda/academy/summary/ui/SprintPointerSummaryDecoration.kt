package com.tortario.qanda.academy.summary.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dipIntToPx as toPx

class SprintPointerSummaryDecoration(@ColorInt color: Int) : RecyclerView.ItemDecoration() {
    private val linePaint = Paint().apply {
        this.color = color
        strokeWidth = toPx(1)
    }

    // Horizontal offsets (dp) of the vertical column dividers
    private val positions = listOf(58, 102, 150, 269, 321, 391)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)

            positions.forEach {
                val startPoint = PointF(toPx(it), child.top.toFloat())
                val endPoint = PointF(toPx(it), child.bottom.toFloat())

                c.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint)
            }

            val position = parent.getChildAdapterPosition(child)

            if (position != 0 && position != parent.adapter?.itemCount?.minus(1)) {
                val startPoint = PointF(child.x, child.bottom.toFloat())
                val endPoint = PointF(child.x + child.width, child.bottom.toFloat())
                c.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, linePaint)
            }
        }
    }
}
