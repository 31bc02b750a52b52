/*
 * Holds a rendered bitmap with the page rect it belongs to and the rect it projects onto. Equality
 * and hashing use only the four pageRectF coordinates, so images of the same page compare equal
 * whatever their bitmap or projection.
 */
package com.tortario.qanda.qnote.pdf.qandapdf.data

import android.graphics.Bitmap
import android.graphics.RectF

class ImageData(
    val bitmap: Bitmap,
    val pageRectF: RectF,
    val projectionRectF: RectF
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageData

        return !(pageRectF.left != other.pageRectF.left
                || pageRectF.right != other.pageRectF.right
                || pageRectF.top != other.pageRectF.top
                || pageRectF.bottom != other.pageRectF.bottom)
    }

    override fun hashCode(): Int {
        // Adding 0f turns -0f into 0f, so coordinates that equals treats as equal also hash alike.
        var result = (pageRectF.left + 0f).hashCode()
        result = 31 * result + (pageRectF.right + 0f).hashCode()
        result = 31 * result + (pageRectF.top + 0f).hashCode()
        result = 31 * result + (pageRectF.bottom + 0f).hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageData(bitmap=$bitmap, pageRectF=$pageRectF, projectionRectF=$projectionRectF)"
    }
}
