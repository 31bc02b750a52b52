/*
 * Draws a translucent rectangle over an image to mark a cropped region. setCropBounds stores the
 * image's pixel size and the crop rectangle in image pixels, then requests layout. onSizeChanged
 * maps that rectangle into view coordinates with the same center-fit scaling FIT_CENTER uses, and
 * onDraw paints the result.
 */
package com.tortario.qanda.qalculator.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import androidx.core.content.ContextCompat
import com.tortario.qanda.R
import qalculator.toPixelRect

class HighLightOverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var imageWidth = 0
    private var imageHeight = 0

    private val paint = Paint().also {
        it.color = ContextCompat.getColor(context, R.color.C_1FA5B0_op30)
    }

    private var scaleType: ScaleType = ScaleType.FIT_CENTER

    private val imageRect = RectF()
    private val viewRect = RectF()

    private var cropBounds: RectF = RectF()
    private var highlightRect: RectF = RectF()

    private val matrix = Matrix()

    fun setCropBounds(normalizedCropBounds: RectF, width: Int, height: Int, scaleType: ScaleType = ImageView.ScaleType.FIT_CENTER) {
        imageWidth = width
        imageHeight = height
        cropBounds.set(
            normalizedCropBounds.toPixelRect(width, height)
        )
        this.scaleType = scaleType
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        // An empty rectangle, as before any mapping has happened, draws nothing.
        if (!highlightRect.isEmpty) {
            canvas.drawRect(highlightRect, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        when (scaleType) {
            ScaleType.FIT_CENTER -> {
                imageRect.set(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
                viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
                // Example: a 1000x500 image in a 400x400 view scales by min(0.4, 0.8) = 0.4 and
                // shifts down 100, so the crop (100,100,300,200) maps to (40,140,120,180).
                matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER)
                highlightRect = RectF().apply {
                    matrix.mapRect(this, cropBounds)
                }
            }
            else -> throw UnsupportedOperationException()
        }
    }
}
