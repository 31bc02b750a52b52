/*
 * Clips the image to the largest circle centred in the view, then can stroke a ring along that
 * circle's inside edge. The ring's colour and width are kept in one paint that is read at each
 * draw.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * An image view drawn inside a circle, with an optional ring around it (profile pictures).
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var borderWidth: Float = 0f
        set(value) {
            field = value
            borderPaint.strokeWidth = value
            invalidate()
        }

    fun setBorderColor(@ColorRes colorRes: Int) {
        borderPaint.color = ContextCompat.getColor(context, colorRes)
        // Setting a colour while no width is set gives the ring one density-independent pixel, for
        // example 3 px at density 3, so the ring shows.
        if (borderWidth == 0f) borderWidth = resources.displayMetrics.density
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        clipPath.reset()
        clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        if (borderWidth > 0f) {
            // The ring is inset by half the stroke so its outer edge meets the clip circle. A
            // 100×80 view with a 4 px border has radius 40, so the ring is stroked at 38.
            canvas.drawCircle(width / 2f, height / 2f, radius - borderWidth / 2f, borderPaint)
        }
    }
}
