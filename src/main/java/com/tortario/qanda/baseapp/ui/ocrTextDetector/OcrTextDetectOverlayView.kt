/*
 * Draws fading dots whose positions are fractions of the view's measured size, so they follow the
 * view as it resizes. Each dot's paint alpha comes from its running fade, and onMeasure records
 * the size and redraws when it changes.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.content.Context
import android.graphics.Canvas
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View

class OcrTextDetectOverlayView constructor(
        context: Context,
        attrs: AttributeSet) : View(context, attrs) {

    internal var period = 0f
    internal var timer: CountDownTimer? = null
    internal var graphicWidth = 0
    internal var graphicHeight = 0
    internal var mGraphics: MutableList<OcrTextDetectOverlayGraphic> = ArrayList()
    internal var timeToGraphics: Map<String, OcrTextDetectOverlayGraphic?> = HashMap()

    /**
     * Only stores the period; no timer is started here.
     */
    fun setPeriod(period: Float) {
        this.period = period
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (graphic in mGraphics) {
            if (graphic.relativeX == 0f && graphic.relativeY == 0f &&
                    graphic.overlayView.measuredWidth == 0 && graphic.overlayView.measuredHeight == 0) {
                continue
            }

            // Example: relativeX 0.25 in an 800 px wide view puts the center at x = 200.
            val centerX = graphic.relativeX * graphic.overlayView.measuredWidth
            val centerY = graphic.relativeY * graphic.overlayView.measuredHeight
            val radius = graphic.radius
            val p = graphic.paint
            // Paint, fadeAnimation and transformation are force-unwrapped, so each graphic needs
            // all three set before the first draw.
            canvas.drawCircle(centerX, centerY, radius, p!!)

            if (graphic.fadeAnimation!!.hasStarted() && !graphic.fadeAnimation!!.hasEnded()) {
                graphic.fadeAnimation!!.getTransformation(System.currentTimeMillis(), graphic.transformation)
                p.alpha = (graphic.transformation!!.alpha * 255).toInt()
                graphic.overlayView.invalidate()
            } else {
                p.alpha = 0
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Redraws only when the measured size changes, since every center depends on it.
        if ((graphicWidth != measuredWidth) || (graphicHeight != measuredHeight)) {
            graphicWidth = measuredWidth
            graphicHeight = measuredHeight
            invalidate()
        }
    }
}
