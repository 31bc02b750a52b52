package com.tortario.qanda.baseapp.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.doOnLayout

/**
 * The image under CropView's overlay. It fits the (rotated) image into the view and tells the
 * listener where the image lies, in view pixels, each time it is refitted.
 */
class CropImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * The crop rect the overlay last reported, in view pixels.
     */
    val cropRect = RectF()
    var degree: Float = 0f
    private var cropListener: CropViewListener? = null

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setCropListener(listener: CropViewListener) {
        cropListener = listener
    }

    fun setCropRect(rectF: RectF) {
        cropRect.set(rectF)
    }

    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        // A new bitmap always starts unrotated, and is fitted once the view has a size.
        degree = 0f
        doOnLayout { updateMatrix() }
    }

    /**
     * Scales the image to fit the view at the current degree and centres it. Needs a drawable and
     * a laid-out view.
     */
    fun updateMatrix() {
        val image = drawable ?: return
        if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        // At 90 or 270 degrees the image's width lies along the view's height.
        val upright = degree % 180 == 0f
        val imageWidth = (if (upright) image.intrinsicWidth else image.intrinsicHeight).toFloat()
        val imageHeight = (if (upright) image.intrinsicHeight else image.intrinsicWidth).toFloat()
        val scale = minOf(width / imageWidth, height / imageHeight)

        val matrix = Matrix()
        matrix.preRotate(degree)
        matrix.preScale(scale, scale)
        val mapped = mappedRect(matrix)
        matrix.postTranslate(width / 2f - mapped.centerX(), height / 2f - mapped.centerY())
        imageMatrix = matrix
        invalidate()

        cropListener?.onRectChanged(mappedRect(matrix))
    }

    private fun mappedRect(matrix: Matrix): RectF =
        RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()).apply {
            matrix.mapRect(this)
        }
}
