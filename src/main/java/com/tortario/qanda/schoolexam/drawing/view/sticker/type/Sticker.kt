/*
 * Holds the size and transform matrix shared by stickers, plus preallocated scratch arrays that
 * geometry code fills instead of allocating on each call.
 */
package com.tortario.qanda.schoolexam.drawing.view.sticker.type

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

abstract class Sticker {
    abstract val width: Int
    abstract val height: Int
    var matrix = Matrix().apply {
        setRotate(0f)
    }

    val matrixValues = FloatArray(9)
    val cornerPoints = FloatArray(8)
    val mappedCorners = FloatArray(8)
    val tempCorners = FloatArray(8)

    val centerPoint = FloatArray(2)
    val boundsF = RectF()

    /**
     * Writes the untransformed corners as x,y pairs in the order top-left, top-right, bottom-left,
     * bottom-right; points needs at least 8 entries.
     */
    fun fillRectPoints(points: FloatArray) {
        points[0] = 0F
        points[1] = 0F
        points[2] = width.toFloat()
        points[3] = 0F
        points[4] = 0F
        points[5] = height.toFloat()
        points[6] = width.toFloat()
        points[7] = height.toFloat()
    }

    /**
     * Maps the local centre through matrix and leaves it in dst. For a 100 by 50 sticker
     * translated by (10, 20), (50, 25) becomes (60, 45).
     */
    fun mapCenterPoint(dst: PointF, mappedPoints: FloatArray, src: FloatArray) {
        dst.set(
            1f * width / 2,
            1f * height / 2
        )
        src[0] = dst.x
        src[1] = dst.y
        matrix.mapPoints(mappedPoints, src)
        dst.set(mappedPoints[0], mappedPoints[1])
    }
}
