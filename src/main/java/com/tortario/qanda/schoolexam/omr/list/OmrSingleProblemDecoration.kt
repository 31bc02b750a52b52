/*
 * Draws a thin divider of the given color across the RecyclerView's padded width at the bottom of
 * each attached child except the last one.
 */
package com.tortario.qanda.schoolexam.omr.list

import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.util.dpToPx

class OmrSingleProblemDecoration(color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        this.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart.toFloat()
        val right = (parent.width - parent.paddingEnd).toFloat()

        // Stopping one short of childCount leaves no line after the last attached child; with zero
        // or one child nothing is drawn.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val bottom = (child.bottom + params.bottomMargin).toFloat()
            // The bottom edge sits on the child's bottom margin edge and the line rises 1.dpToPx()
            // from there, so it overlaps the child's own area.
            val top = (bottom - 1.dpToPx())

            c.drawRect(left, top, right, bottom, paint)
        }
    }

    companion object
}
