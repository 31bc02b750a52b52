/*
 * Fits an image to a fixed target size for the TensorFlow Lite image pipeline without scaling.
 * Each side that exceeds the target is center-cropped, and each smaller side is centered on a gray
 * canvas. apply forwards to padWithColor, which replaces the TensorImage contents and returns the
 * same object. The size methods report the fixed target, and inverseTransform shifts a point back
 * by half the size difference.
 */
package com.tortario.crop.presentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import org.tensorflow.lite.support.image.ImageOperator
import org.tensorflow.lite.support.image.TensorImage

/**
 * Target dimensions for both the output bitmap and the reported output size.
 */
private const val TARGET_WIDTH = 0
private const val TARGET_HEIGHT = 0

class ResizeWithCropOrPaddingOpWithColor : ImageOperator {
    override fun apply(target: TensorImage): TensorImage {
        return padWithColor(target)
    }

    override fun getOutputImageHeight(inputImageHeight: Int, inputImageWidth: Int): Int = TARGET_HEIGHT

    override fun getOutputImageWidth(inputImageHeight: Int, inputImageWidth: Int): Int = TARGET_WIDTH

    /**
     * Adds back the crop offset: a width 20 px above the target shifts x by 10. Integer division
     * drops the half pixel when the difference is odd.
     */
    override fun inverseTransform(point: PointF, inputImageHeight: Int, inputImageWidth: Int): PointF =
        PointF(
            point.x + (inputImageWidth - TARGET_WIDTH) / 2,
            point.y + (inputImageHeight - TARGET_HEIGHT) / 2
        )

    fun padWithColor(image: TensorImage): TensorImage {
        val bitmap = image.bitmap

        val initialWidth = bitmap.width
        val initialHeight = bitmap.height

        // Center-crop a side that is larger than the target, center-pad a side that is smaller
        val srcLeft: Int
        val srcRight: Int
        val dstLeft: Int
        val dstRight: Int
        // Smaller width: the whole width is copied into a window offset by half the gap, so a
        // width 20 px short of the target starts at dstLeft 10. Otherwise: the centered,
        // target-wide slice of the source is taken.
        if (initialWidth < TARGET_WIDTH) {
            dstLeft = (TARGET_WIDTH - initialWidth) / 2
            dstRight = dstLeft + initialWidth
            srcLeft = 0
            srcRight = initialWidth
        } else {
            srcLeft = (initialWidth - TARGET_WIDTH) / 2
            srcRight = srcLeft + TARGET_WIDTH
            dstLeft = 0
            dstRight = TARGET_WIDTH
        }

        val srcTop: Int
        val srcBottom: Int
        val dstTop: Int
        val dstBottom: Int
        // Height follows the same rule independently, so one side can be cropped while the other
        // is padded.
        if (initialHeight < TARGET_HEIGHT) {
            dstTop = (TARGET_HEIGHT - initialHeight) / 2
            dstBottom = dstTop + initialHeight
            srcTop = 0
            srcBottom = initialHeight
        } else {
            srcTop = (initialHeight - TARGET_HEIGHT) / 2
            srcBottom = srcTop + TARGET_HEIGHT
            dstTop = 0
            dstBottom = TARGET_HEIGHT
        }

        val src = Rect(
            srcLeft,
            srcTop,
            srcRight,
            srcBottom
        )

        val dst = Rect(
            dstLeft,
            dstTop,
            dstRight,
            dstBottom
        )

        // The gray fill stays visible only in padded margins; src and dst have equal dimensions,
        // so drawBitmap copies pixels without scaling.
        val output = Bitmap.createBitmap(TARGET_WIDTH, TARGET_HEIGHT, Bitmap.Config.ARGB_8888)
        Canvas(output).apply {
            drawColor(Color.rgb(114, 114, 114))
            drawBitmap(bitmap, src, dst, null)
        }

        // Loads the result back into the same TensorImage, so the caller's object is modified.
        image.load(output)
        return image
    }
}
