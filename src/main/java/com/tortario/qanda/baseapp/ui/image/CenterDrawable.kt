/*
 * Wraps another drawable and keeps it at a fixed width and height, centered inside whatever bounds
 * this drawable receives. Alpha, color filter, opacity and drawing all go straight to the wrapped
 * drawable.
 */
package com.tortario.qanda.baseapp.ui.image

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.roundToInt

class CenterDrawable(
    val drawable: Drawable,
    val width: Int,
    val height: Int
) : Drawable() {

    constructor(drawable: Drawable) : this(
        drawable,
        drawable.intrinsicWidth,
        drawable.intrinsicHeight
    )

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return drawable.opacity
    }

    override fun draw(canvas: Canvas) {
        // The inner bounds are set only in onBoundsChange, so this wrapper needs its own bounds
        // set before it draws.
        drawable.draw(canvas)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        val left = (bounds.width() - width) * 0.5f
        val top = (bounds.height() - height) * 0.5f

        // Example: bounds 10,0 to 111,60 with a 40x20 size give a left offset of 30.5, rounded to
        // 31, plus 10. The inner rect is then 41,20 to 81,40. A size larger than the bounds makes
        // the offsets negative and overflows both sides evenly.
        val intLeft = left.roundToInt() + bounds.left
        val intTop = top.roundToInt() + bounds.top
        val intRight: Int = intLeft + width
        val intBottom: Int = intTop + height

        drawable.setBounds(intLeft, intTop, intRight, intBottom)
    }
}
