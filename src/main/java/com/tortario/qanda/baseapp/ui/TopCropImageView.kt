/*
 * Scales the image uniformly so it fills the view's padded area, with the overflow cut from the
 * right or bottom. The matrix holds only a scale and no translation, so the top-left corner is
 * kept. The scale is recomputed when the frame changes and after each layout.
 */
package com.tortario.qanda.baseapp.ui

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView(context: Context) : AppCompatImageView(context) {

    private fun cropToFill() {
        val matrix = imageMatrix
        val scale: Float

        val viewHeight = height - paddingTop - paddingBottom
        val viewWidth = width - paddingLeft - paddingRight
        val currentDrawable = drawable ?: return
        val drawableHeight = currentDrawable.intrinsicHeight
        val drawableWidth = currentDrawable.intrinsicWidth

        // Compares aspect ratios by cross-multiplying. Example: a 200x100 drawable in a 300x300
        // view gives 60000 > 30000, so scale 3 by height, and the 600 px width overflows to the
        // right.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = viewHeight.toFloat() / drawableHeight.toFloat()
        } else {
            scale = viewWidth.toFloat() / drawableWidth.toFloat()
        }

        matrix.setScale(scale, scale)
        imageMatrix = matrix
    }

    override fun onLayout(
            changed: Boolean,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        cropToFill()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // This runs before super.setFrame, so it still sees the old size; the call in onLayout
        // then uses the new size.
        cropToFill()
        return super.setFrame(l, t, r, b)
    }
}
