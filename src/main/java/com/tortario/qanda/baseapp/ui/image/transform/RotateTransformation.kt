package com.tortario.qanda.baseapp.ui.image.transform

import android.graphics.Bitmap
import android.graphics.Matrix
import app.image.transform.b_2

/**
 * Image Rotate by angle
 */
class RotateTransformation(var rotationAngle: Float) : b_2 {

    // Cache key of this transformation
    override fun a(): String = this.javaClass.name + "-rotateRotationAngle" + this.rotationAngle

    override fun b(sourceImage: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationAngle)
        // The output is sized to the rotated bounds, so 90 degrees turns 100x50 into 50x100;
        // filter=true smooths the result. The source is not recycled.
        return Bitmap.createBitmap(
            sourceImage,
            0,
            0,
            sourceImage.width,
            sourceImage.height,
            matrix,
            true
        )
    }
}
