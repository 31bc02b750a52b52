/*
 * Image view whose image matrix stretches the drawable to fill the view's width and height. The
 * matrix is recomputed when the frame changes, on each layout pass and whenever the transform
 * property is assigned.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import core.Transform

internal class TransformImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ImageView(context, attrs) {

    var transform: Transform?
        get() = null
        set(value) {
            updateImageMatrix()
        }

    private fun updateImageMatrix() {
        // Scales each axis on its own, so aspect ratio is not kept: a 100x50 drawable in a 300x300
        // view gets scale 3 by 6. With no drawable, no fit matrix is built and the image matrix
        // ends up as identity.
        val fitMatrix = drawable
            ?.let { drawable ->
                Matrix().apply {
                    setScale(
                        width.toFloat() / drawable.intrinsicWidth.toFloat(),
                        height.toFloat() / drawable.intrinsicHeight.toFloat(),
                    )
                }
            }

        val matrices = listOfNotNull(fitMatrix, null)
        val concatMatrix = Matrix()
        // postConcat applies the matrices in list order, each after the ones before it.
        matrices.forEach { concatMatrix.postConcat(it) }
        imageMatrix = concatMatrix
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        updateImageMatrix()
    }

    /**
     * Runs before super.setFrame, so width and height are still the old bounds here; onLayout
     * recomputes the matrix with the new ones.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        updateImageMatrix()
        return super.setFrame(l, t, r, b)
    }
}
