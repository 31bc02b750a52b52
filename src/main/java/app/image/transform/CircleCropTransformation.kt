/*
 * Crops a bitmap to a centered circle. The output is a square whose side is the input's shorter
 * edge, and a filled circle drawn on it serves as a mask. The source is then drawn centered over
 * the mask. All instances share one key and compare equal.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class CircleCropTransformation : Transformation {
    @JvmField
    val key: String = CircleCropTransformation::class.java.name

    override fun getKey(): String = key

    override fun transform(bitmap: Bitmap): Bitmap? {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // For a 200x100 input the output is 100x100 with radius 50, and the source is drawn at
        // (-50, 0), trimming 50 pixels from each side.
        val minEdge = minOf(bitmap.width, bitmap.height)
        val radius = minEdge / 2f

        // Keeps the source pixel format, falling back to ARGB_8888 when the bitmap reports no
        // config.
        val target = Bitmap.createBitmap(minEdge, minEdge, bitmap.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(target)
        // The circle acts as a mask; SRC_IN keeps only the centered bitmap pixels inside it
        canvas.drawCircle(radius, radius, radius, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, radius - bitmap.width / 2f, radius - bitmap.height / 2f, paint)

        return target
    }

    /**
     * Equality ignores instance state, matching the class-name key.
     */
    override fun equals(other: Any?): Boolean = other is CircleCropTransformation

    override fun hashCode(): Int = CircleCropTransformation::class.java.hashCode()
}
