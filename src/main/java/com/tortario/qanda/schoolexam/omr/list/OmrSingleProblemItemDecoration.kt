/*
 * Draws a line with a default Paint across the RecyclerView's padded width under every attached
 * child, including the last one.
 */
package com.tortario.qanda.schoolexam.omr.list

import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.util.dpToPx

class OmrSingleProblemItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart.toFloat()
        val right = (parent.width - parent.paddingEnd).toFloat()
        val allChildCount = parent.childCount
        for (i in 0 until allChildCount) {
            val child = parent.getChildAt(i)
            val left = parent.paddingStart.toFloat()
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The top edge sits on the child's bottom margin edge, so the 1.dpToPx() line hangs
            // below the child; the divider in OmrSingleProblemDecoration instead rises into the
            // child.
            val top = (child.bottom + params.bottomMargin).toFloat()
            val right = right
            val bottom = (top + 1.dpToPx())
            c.drawRect(left, top, right, bottom, paint)
        }
    }

    companion object
}
