/*
 * A Coil transformation that draws the source into a new bitmap. It scales the image to cover that
 * bitmap and places it vertically according to cropType, which is fixed at CENTER. The crop type
 * is part of the cache key, so each placement is cached separately.
 */
package com.tortario.qanda.baseapp.ui.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import coil.size.Size
import coil.transform.Transformation

class CropTransformation : Transformation {

    private val cropType = CropType.CENTER

    // Cache key of this transformation
    override val cacheKey: String get() = this.javaClass.name + "-" + this.cropType

    // Scales the image to fill the target size and places it according to the crop type
    override suspend fun transform(sourceImage: Bitmap, size: Size): Bitmap {
        // The output size is taken from the source rather than from size, so both scales come out
        // at 1. For example, a 200x100 source gives maxScale 1, left 0 and top 0, and is drawn
        // unchanged.
        val width = sourceImage.width
        val height = sourceImage.height
        val resultBitmap = Bitmap.createBitmap(
            width,
            height,
            sourceImage.config ?: Bitmap.Config.ARGB_8888
        )
        resultBitmap.setHasAlpha(true)
        val scaleX = width.toFloat() / sourceImage.width.toFloat()
        val scaleY = height.toFloat() / sourceImage.height.toFloat()
        // The larger scale covers both dimensions, so the overflow happens on one axis only.
        val maxScale = Math.max(scaleX, scaleY)
        val scaledWidth = maxScale * sourceImage.width.toFloat()
        val scaledHeight = maxScale * sourceImage.height.toFloat()
        val left = (width.toFloat() - scaledWidth) / 2.0f
        // TOP aligns the top edges, BOTTOM aligns the bottom edges, and CENTER splits the overflow
        // evenly between the two.
        val top = when (this.cropType) {
            CropType.TOP -> 0.0f
            CropType.CENTER -> (height.toFloat() - scaledHeight) / 2.0f
            CropType.BOTTOM -> height.toFloat() - scaledHeight
        }
        val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
        val canvas = Canvas(resultBitmap)
        // A null source rect draws the whole bitmap stretched into targetRect, and the canvas
        // clips anything beyond its bounds.
        canvas.drawBitmap(sourceImage, null, targetRect, null as Paint?)
        return resultBitmap
    }

    enum class CropType {
        TOP, CENTER, BOTTOM
    }
}
