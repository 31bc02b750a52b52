/*
 * A Coil transformation that rotates the bitmap by rotationAngle degrees. The angle is part of the
 * cache key, so each angle is cached separately.
 */
package com.tortario.qanda.baseapp.ui.image.transform

import android.graphics.Bitmap
import android.graphics.Matrix
import coil.size.Size
import coil.transform.Transformation

/**
 * Image Rotate by angle
 */
class RotateTransformation(var rotationAngle: Float) : Transformation {

    // Cache key of this transformation
    override val cacheKey: String get() = this.javaClass.name + "-rotateRotationAngle" + this.rotationAngle

    /**
     * The new bitmap is sized to the rotated bounds, so 90° on a 200x100 image gives 100x200.
     * Filtering smooths angles that are not right angles.
     */
    override suspend fun transform(sourceImage: Bitmap, size: Size): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationAngle)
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
