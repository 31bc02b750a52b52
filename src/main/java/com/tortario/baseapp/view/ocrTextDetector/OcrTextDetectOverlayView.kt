/*
 * Draws fading circles for OcrGraphic items whose positions are fractions of the view size, and
 * redraws when the measured size changes. onDraw scales each graphic's coordinates, draws the
 * circle, then updates its paint alpha from its running animation.
 */
package com.tortario.baseapp.view.ocrTextDetector

import android.content.Context
import android.graphics.Canvas
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import shared.app.base.view.ocr.OcrGraphic

class OcrTextDetectOverlayView : View {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    internal var timer: CountDownTimer? = null

    internal var graphicWidth = 0
    internal var graphicHeight = 0
    internal var period = 0F

    internal var mGraphics = mutableListOf<OcrGraphic>()

    internal var timeToGraphics: MutableMap<String, OcrGraphic> = HashMap()

    fun setPeriod(period: Float) {
        this.period = period
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (graphic in mGraphics) {
            graphic.apply {
                if (x == 0F && y == 0F && view.measuredWidth == 0 && view.measuredHeight == 0) return@apply
                // Graphic coordinates are relative to the measured size of their view.
                canvas.drawCircle(x * view.measuredWidth, y * view.measuredHeight, radius, paint!!)
                // paint, animation and transformation are nullable and forced here, so a graphic
                // lacking any of them throws during drawing.
                animation!!.run {
                    if (hasStarted() && !hasEnded()) {
                        getTransformation(System.currentTimeMillis(), transformation)
                        val scaleValue = transformation!!.alpha
                        paint!!.alpha = (scaleValue * 255).toInt()
                        view.invalidate()
                    } else {
                        paint!!.alpha = 0
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The cached size makes a resize trigger one redraw, so relative coordinates are rescaled.
        if (graphicWidth != measuredWidth || graphicHeight != measuredHeight) {
            graphicWidth = measuredWidth
            graphicHeight = measuredHeight
            invalidate()
        }
    }
}
