/*
 * Base for stickers: it keeps the transform matrix from local sticker coordinates to the canvas
 * and offers helpers that compute corner and center points. The float arrays and rect are
 * preallocated buffers that callers can reuse instead of allocating new ones on each frame.
 */
package com.tortario.qanda.qnote.drawing.view.sticker.type

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF

abstract class Sticker {
    /**
     * A rotation of 0 leaves the identity, so a new sticker sits at the origin.
     */
    var matrix: Matrix = Matrix().apply { setRotate(0f) }

    abstract val width: Int
    abstract val height: Int

    val matrixValues = FloatArray(9)
    val cornerPoints = FloatArray(8)
    val mappedCorners = FloatArray(8)
    val tempCorners = FloatArray(8)
    val centerPoint = FloatArray(2)
    val boundsRect = RectF()


    /**
     * Writes x,y pairs in local coordinates in the order top-left, top-right, bottom-left,
     * bottom-right; the array needs at least 8 slots.
     */
    fun fillCornerPoints(cornerPoints: FloatArray) {
        cornerPoints[0] = 0f
        cornerPoints[1] = 0f
        cornerPoints[2] = width.toFloat()
        cornerPoints[3] = 0f
        cornerPoints[4] = 0f
        cornerPoints[5] = height.toFloat()
        cornerPoints[6] = width.toFloat()
        cornerPoints[7] = height.toFloat()
    }

    /**
     * Maps the local center through the matrix using the first two slots of both arrays; a 200 by
     * 100 sticker translated by (10, 20) gives (110, 70).
     */
    fun mapCenter(centerPoint: PointF, mappedCornerPoints: FloatArray, tempPoints: FloatArray) {
        centerPoint.set(
            (1.0f * width / 2),
            (1.0f * height / 2)
        )

        tempPoints[0] = centerPoint.x
        tempPoints[1] = centerPoint.y

        matrix.mapPoints(mappedCornerPoints, tempPoints)

        centerPoint.set(mappedCornerPoints[0], mappedCornerPoints[1])
    }

}
