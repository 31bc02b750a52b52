/*
 * Draws 1dp lines with one Paint built from the constructor color. A line goes at the top of each
 * visible child, except the first, when that child or the child above it has view type 1; these
 * lines start 40dp past the start padding. A full-width line goes under the last visible child's
 * bottom margin.
 */
package com.tortario.qanda.problemsolving.omr.list

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.common.utils.dpToPx

class OmrItemDecoration(color: Int) : RecyclerView.ItemDecoration() {

    private val dividerPaint = Paint().apply {
        this.color = color
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // For example, with a start padding of 16px and a density of 2, 40dp is 80px, so the inset
        // lines start at x = 96.
        val dividerStartX = parent.paddingStart + 40.dpToPx().toFloat()
        val dividerEndX = (parent.width - parent.paddingEnd).toFloat()

        // Starts at 1, so the first visible child never gets a top line; with only one visible
        // child the loop is empty and no bottom line is drawn.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)

            // subject divider 위에는 간격이 없음.
            if (parent.adapter?.getItemViewType(childAdapterPosition) == 1) {
                val dividerTopY = child.top.toFloat()
                c.drawRect(dividerStartX, dividerTopY, dividerEndX, dividerTopY + 1.dpToPx(), dividerPaint)
            } else {
                // If the previous child is null, this iteration stops here and also skips the
                // last-line step below.
                val prevChild = parent.getChildAt(i - 1) ?: continue
                val itemViewType = parent.adapter?.getItemViewType(parent.getChildAdapterPosition(prevChild))
                // subject divider 아래에는 간격이 없음.
                if (itemViewType == 1) {
                    val dividerTopY = child.top.toFloat()
                    c.drawRect(dividerStartX, dividerTopY, dividerEndX, dividerTopY + 1.dpToPx(), dividerPaint)
                }
            }

            if(i == parent.childCount-1) {
                val lastStartX = parent.paddingStart.toFloat()
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The bottom margin is added so the closing line sits below the item's margin gap
                // rather than on the item itself.
                val lastDp = (child.bottom + params.bottomMargin).toFloat()
                c.drawRect(lastStartX, lastDp, dividerEndX, lastDp + 1.dpToPx(), dividerPaint)
            }
        }
    }

    companion object
}
