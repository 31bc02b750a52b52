/*
 * Paints an optional theme bitmap after the normal list drawing: below the last item once the
 * final adapter position is laid out, or at the bottom edge when the adapter is empty.
 * ThemeBitmapTarget fills themeBitmap.
 */
package com.tortario.reviewnote.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.core.graphics.dpToPx
import kotlin.math.max

class BottomImageRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    internal val bottomImageHeight = dpToPx(120)
    internal val bottomImageWidth = dpToPx(360)

    internal var themeBitmap: Bitmap? = null

    override fun onDraw(c: Canvas) {
        super.onDraw(c)

        if (childCount > 0) {
            val lastView = getChildAt(childCount - 1)
            val lastPosition = (adapter?.itemCount ?: 0) - 1
            if (lastView != null && getChildLayoutPosition(lastView) == lastPosition) {
                // The larger y wins: with height 1000 and image height 300 the slot is 700. A last
                // item ending at 400 gives 412, so the image sits at 700. One ending at 800 gives
                // 812, pushing it below.
                val top = max(
                    height - bottomImageHeight,
                    (lastView.bottom + dpToPx(12)).toFloat()
                )
                themeBitmap?.let { c.drawBitmap(it, 0f, top, null) }
            }
        } else {
            if ((adapter?.itemCount ?: 0) == 0) {
                themeBitmap?.let {
                    c.drawBitmap(it, 0f, height - bottomImageHeight, null)
                }
            }
        }
    }
}
