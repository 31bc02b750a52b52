/*
 * Image view that scales its bitmap to fit inside its bounds, taking the rotation in degree into
 * account, centres it, and reports the on-screen image bounds to a CropImageViewListener.
 * setImageBitmap resets the rotation and runs the fit either at once or after the next layout. The
 * crop rectangle and crop area list are only stored here for callers to read.
 */
package com.tortario.qanda.baseapp.ui.crop.multi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.tortario.qanda.baseapp.ui.crop.CropImageViewListener

class MultiCropImageView constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * One instance is kept, and setCropRect copies the given values into it.
     */
    val cropRect = RectF()
    /**
     * Holds the list passed to setCropRect itself, replaced as a whole on each call.
     */
    var cropAreas: List<RectF> = emptyList()
        private set
    /**
     * Fit factor computed by fitImageToView.
     */
    var scale = 1f
    var degree: Float = 0f
    private var cropImageListener: CropImageViewListener? = null


    fun setCropRect(rectF: RectF) {
        cropRect.set(rectF)
    }

    fun setCropRect(cropAreas: List<RectF>) {
        this.cropAreas = cropAreas
    }

    fun setCropImageListener(cropImageViewListener: CropImageViewListener) {
        cropImageListener = cropImageViewListener
    }

    /**
     * Expects a drawable to be set. At 0 or 180 degrees the width is compared with the intrinsic
     * width. At any other angle the intrinsic sides are swapped. Example: a 1000x800 view and a
     * 2000x1000 image at 0 degrees give scaleX 0.5 and scaleY 0.8.
     */
    fun fitImageToView() {
        val scaleX = if (degree % 180 == 0f) {
            width.toFloat() / drawable.intrinsicWidth.toFloat()
        } else {
            width.toFloat() / drawable.intrinsicHeight.toFloat()
        }
        val scaleY = if (degree % 180 == 0f) {
            height.toFloat() / drawable.intrinsicHeight.toFloat()
        } else {
            height.toFloat() / drawable.intrinsicWidth.toFloat()
        }
        // The smaller factor keeps the whole image visible. In the example, 0.5 yields a 1000x500
        // image.
        scale = if (scaleX < scaleY) scaleX else scaleY

        val matrix = imageMatrix
        matrix.reset()
        // With pre-concatenation, points are scaled first and then rotated about the origin, so
        // the mapped bounds can lie off-screen until translated.
        matrix.preRotate(degree)
        matrix.preScale(scale, scale)

        // Moves the centre of the mapped bounds to the view centre. In the example dx is 0 and dy
        // is 400 - 250 = 150.
        val dx = width / 2f - (getMappedRect(matrix).left + getMappedRect(matrix).right) / 2f
        val dy = height / 2f - (getMappedRect(matrix).top + getMappedRect(matrix).bottom) / 2f
        matrix.postTranslate(dx, dy)
        imageMatrix = matrix
        invalidate()

        // Reports the image's bounds in view coordinates after the fit.
        cropImageListener?.onCropRectChanged(getMappedRect(imageMatrix))
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix. Without a drawable this is a
     * zero-size rect at the mapped origin.
     */
    fun getMappedRect(matrix: Matrix): RectF {
        return RectF(
            0f,
            0f,
            drawable?.intrinsicWidth?.toFloat() ?: 0f,
            drawable?.intrinsicHeight?.toFloat() ?: 0f
        ).apply {
            matrix.mapRect(this)
        }
    }

    override fun setImageBitmap(bitmap: Bitmap) {
        super.setImageBitmap(bitmap)

        degree = 0f
        // Fits at once only when the view already has a valid size. Otherwise the view waits for
        // the next layout.
        if (isLaidOut && !isLayoutRequested) {
            fitImageToView()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // One-shot: the listener removes itself so the fit runs once per bitmap set
                    // before layout.
                    view?.removeOnLayoutChangeListener(this)
                    fitImageToView()
                }
            })
        }
    }
}
