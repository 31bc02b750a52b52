/*
 * Draws 1 dp dividers over a RecyclerView in onDraw. An indented line goes at the top of each
 * visible child whose view type is 1 and of the child right after one, and a full-width line goes
 * under the last visible child.
 */
package com.tortario.qanda.schoolexam.omr.list

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx

class OmrItemDecoration(color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        setColor(color)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Dividers between items start 40 dp past the start padding and end at the end padding.
        // Only the closing line starts at the padding itself.
        val left = dpToPx(40) + parent.paddingStart
        val right = (parent.width - parent.paddingEnd).toFloat()

        // The loop starts at 1, so no line is drawn above the first visible child. With a single
        // child the loop never runs, and the closing line is not drawn either.
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            when {
                parent.adapter?.getItemViewType(position) == 1 -> {
                    canvas.drawRect(
                        left,
                        child.top.toFloat(),
                        right,
                        child.top + dpToPx(1),
                        paint
                    )
                }
                else -> {
                    val previous = parent.getChildAt(i - 1) ?: continue
                    if (parent.adapter?.getItemViewType(parent.getChildAdapterPosition(previous)) == 1) {
                        canvas.drawRect(
                            left,
                            child.top.toFloat(),
                            right,
                            child.top + dpToPx(1),
                            paint
                        )
                    }
                }
            }

            if (i == parent.childCount - 1) {
                val lastDividerTop =
                    (child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin).toFloat()

                canvas.drawRect(
                    parent.paddingStart.toFloat(),
                    lastDividerTop,
                    right,
                    lastDividerTop + dpToPx(1),
                    paint
                )
            }
        }
    }

    companion object
}
