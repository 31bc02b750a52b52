/*
 * Bundles a bitmap with its page rectangle and its projected rectangle, and compares and hashes it
 * by all three.
 */
package com.tortario.qanda.qnote.drawing.model

import android.graphics.Bitmap
import android.graphics.RectF

class Image(
    val bitmap: Bitmap,
    val pageRectF: RectF,
    val projectionRectF: RectF
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Image) return false

        // RectF compares its four coordinates, so two images with equal bounds match even when
        // their RectF objects differ.
        if (bitmap != other.bitmap) return false
        if (pageRectF != other.pageRectF) return false
        if (projectionRectF != other.projectionRectF) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same three fields that equals checks, using the usual 31
        // multiplier, so equal images hash alike.
        var result = bitmap.hashCode()
        result = 31 * result + pageRectF.hashCode()
        result = 31 * result + projectionRectF.hashCode()
        return result
    }

    override fun toString(): String {
        return "Image(bitmap=$bitmap, pageRectF=$pageRectF, projectionRectF=$projectionRectF)"
    }
}
