/*
 * Spaces out the rows of a RecyclerView and draws a one-pixel line under each visible row except
 * the bottom one on screen. getItemOffsets adds a gap of itemOffset above and below each row,
 * leaving out the outer edge of the first and last rows, and onDraw places each line that far
 * below its row.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.core.graphics.dpToPxSystem

import kotlin.math.roundToInt

class ProblemOriginItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * 24 dp rounded to whole pixels; used both as the row gap and to position the divider lines.
     */
    val itemOffset: Int = 24f.dpToPxSystem().roundToInt()

    val dividerPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, context.getThemeResourceId(2130969966))
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        when (parent.getChildAdapterPosition(view)) {
            0 -> {
                outRect.bottom = itemOffset
            }
            // Compared with the adapter's last index; with a single item, position 0 takes the
            // first branch, so that row gets only a bottom gap.
            parent.adapter?.itemCount?.minus(1) -> {
                outRect.top = itemOffset
            }
            else -> {
                outRect.bottom = itemOffset
                outRect.top = itemOffset
            }
        }
    }

    override fun onDraw(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The 32 side inset is in raw pixels, not dp.
        val dividerLeft: Float = parent.paddingLeft.toFloat() + 32f
        val dividerRight: Float = parent.width.toFloat() - parent.paddingRight - 32f
        val childLastIndex = parent.childCount - 1

        // until stops before the last child, so no line is drawn under the bottom visible row.
        for (i in 0 until childLastIndex) {
            val child = parent.getChildAt(i)

            val dividerTop: Float = child.bottom.toFloat() +
                    (child.layoutParams as RecyclerView.LayoutParams).bottomMargin +
                    itemOffset

            c.drawRect(
                dividerLeft,
                dividerTop,
                dividerRight,
                dividerTop + 1f,
                dividerPaint,
            )
        }
    }

}
