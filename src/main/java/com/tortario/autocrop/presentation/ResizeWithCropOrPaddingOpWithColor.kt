/*
 * Center-crops or pads the bitmap held in image.b to requiredWidth by requiredHeight and writes
 * the result back into the same object. Each axis is handled on its own, so one axis can be
 * cropped while the other is padded. The source and destination rectangles are worked out first. A
 * grey canvas is then drawn and the source region is copied onto it.
 */
package com.tortario.autocrop.presentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import ju.a_2
import ju.d_2
import ju.g

internal class ResizeWithCropOrPaddingOpWithColor : d_2 {

    /**
     * Casts the argument to g, so any other type throws ClassCastException, and returns the same
     * object it was given after changing it in place.
     */
    override fun apply(image: Any): Any {
        cropOrPadWithColor(image as g)
        return image
    }

    fun cropOrPadWithColor(image: g): g {
        // A bitmap must already be set in image.b before this op runs; otherwise it fails here
        // instead of drawing nothing.
        val inputBitmap = image.b ?: throw IllegalStateException("No image has been loaded yet.")
        val currentBitmap = inputBitmap.a()

        val currWidth = currentBitmap.width
        val currHeight = currentBitmap.height
        val requiredWidth = 0
        val requiredHeight = 0

        // A positive difference means the target is larger on that axis and gets padding; zero or
        // negative means the source is cropped.
        val widthdiff = requiredWidth - currWidth
        val heighdiff = requiredHeight - currHeight

        val src: Rect
        val dst: Rect

        // source init
        val srcStartX: Int
        val srcEndX: Int
        val srcStartY: Int
        val srcEndY: Int

        // destination init
        val dstStartX: Int
        val dstEndX: Int
        val dstStartY: Int
        val dstEndY: Int

        // Padding: the whole source width is drawn, shifted by half the gap. With a gap of 5,
        // dstStartX is 2, leaving 2 pixels on the left and 3 on the right.
        if (widthdiff > 0) {
            srcStartX = 0
            srcEndX = currWidth
            // bounding box init
            dstStartX = (requiredWidth - currWidth) / 2
            dstEndX = dstStartX + currWidth
        } else {
            dstStartX = 0
            dstEndX = requiredWidth
            // source init
            srcStartX = (currWidth - requiredWidth) / 2
            srcEndX = srcStartX + requiredWidth
        }

        // The vertical axis follows the same pad-or-crop rule as the horizontal one.
        if (heighdiff > 0) {
            // source init
            srcStartY = 0
            srcEndY = currHeight
            // bounding box init
            dstStartY = (requiredHeight - currHeight) / 2
            dstEndY = dstStartY + currHeight
        } else {
            dstStartY = 0
            dstEndY = requiredHeight
            // source init
            srcStartY = (currHeight - requiredHeight) / 2
            srcEndY = srcStartY + requiredHeight
        }

        src = Rect(srcStartX, srcStartY, srcEndX, srcEndY)
        dst = Rect(dstStartX, dstStartY, dstEndX, dstEndY)

        val output = Bitmap.createBitmap(requiredWidth, requiredHeight, Bitmap.Config.ARGB_8888)
        val xs = Canvas(output)
        // The fill must come before drawBitmap so that only the area outside dst stays grey.
        // Because src and dst have equal sizes, the copy is not scaled.
        xs.drawColor(Color.rgb(114, 114, 114))
        xs. drawBitmap(currentBitmap, src, dst, null)

        // Replaces the stored bitmap wrapper; the caller gets back the same image instance.
        image.b = a_2(output)
        return image
    }
}
