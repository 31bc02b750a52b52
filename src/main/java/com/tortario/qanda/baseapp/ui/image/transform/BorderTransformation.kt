/*
 * A Coil transformation that copies the image onto a larger square bitmap and strokes a circle
 * just inside the border. The cache key carries the color and width, so each combination gets its
 * own cache entry.
 */
package com.tortario.qanda.baseapp.ui.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation

class BorderTransformation(val borderColor: Int, val borderWidth: Int) : Transformation {
    // Cache key of this transformation
    override val cacheKey: String get() = this.javaClass.name + "-borderColor" + this.borderColor + "borderWidth" + this.borderWidth

    // Draws the image onto a larger square bitmap with a circular border
    override suspend fun transform(sourceImage: Bitmap, size: Size): Bitmap {
        // Both sides come from the source width, so a 100-pixel-wide image with borderWidth 4
        // yields 108x108, and any extra height falls outside the canvas.
        val target = Bitmap.createBitmap(sourceImage.width + this.borderWidth * 2, sourceImage.width + this.borderWidth * 2, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        canvas.drawBitmap(sourceImage, this.borderWidth.toFloat(), this.borderWidth.toFloat(), (null as Paint?))
        val paint = Paint(5)
        paint.color = this.borderColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = this.borderWidth.toFloat()
        // A stroke is centred on the path, so with radius width/2 − border it reaches border/2 on
        // either side of that radius.
        canvas.drawCircle((canvas.width / 2).toFloat(), (canvas.width / 2).toFloat(), (canvas.width / 2 - this.borderWidth).toFloat(), paint)
        // The input bitmap is recycled here and must not be used after this returns.
        sourceImage.recycle()
        return target
    }
}
