package com.tortario.qanda.baseapp.ui.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation

/**
 * Draws the image without colour (the scrap note card shows its original picture this way while it has no scanned
 * one). Coil 2 no longer ships this transformation.
 */
class GrayscaleTransformation : Transformation {
    override val cacheKey: String get() = javaClass.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = Bitmap.createBitmap(input.width, input.height, input.config ?: Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        Canvas(output).drawBitmap(input, 0f, 0f, paint)
        return output
    }
}
