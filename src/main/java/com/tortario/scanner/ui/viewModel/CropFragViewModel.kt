/*
 * Holds an injected scan-rect use case, a per-page list of nullable bitmaps and a crop flag for
 * the crop screen. Its companion also straightens a four-cornered region of a bitmap into an
 * upright rectangle. warpBitmap sizes the output from the quadrilateral's edge lengths, which it
 * measures with distance. It then draws the source through a perspective matrix.
 */
package com.tortario.scanner.ui.viewModel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.scanner.domain.usecase.GetScanRectUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.sqrt

@HiltViewModel
class CropFragViewModel @Inject constructor(
    val getScanRectUseCase: GetScanRectUseCase
) : BaseViewModelV2() {

    // Indexed by page; a page whose bitmap has not loaded yet holds null.
    val cropPoints = arrayListOf<Bitmap?>()

    var isCropped = false

    companion object {
        // srcPoints holds x, y pairs in the order top-left, top-right, bottom-right, bottom-left
        fun warpBitmap(bitmap: Bitmap, srcPoints: FloatArray): Bitmap {
            // Top edge, from top-left (indices 0,1) to top-right (2,3).
            val distanceA = distance(
                x1 = srcPoints[0],
                x2 = srcPoints[2],
                y1 = srcPoints[1],
                y2 = srcPoints[3],
            )
            // Bottom edge, from bottom-left (6,7) to bottom-right (4,5).
            val distanceB = distance(
                x1 = srcPoints[6],
                x2 = srcPoints[4],
                y1 = srcPoints[7],
                y2 = srcPoints[5],
            )
            val distanceC = distance(
                x1 = srcPoints[0],
                x2 = srcPoints[6],
                y1 = srcPoints[1],
                y2 = srcPoints[7],
            )
            val distanceD = distance(
                x1 = srcPoints[2],
                x2 = srcPoints[4],
                y1 = srcPoints[3],
                y2 = srcPoints[5],
            )

            // Width is the longer of top and bottom, and height the longer of left and right, so
            // neither side is shrunk. For example, top 300.7 and bottom 280 give width 300,
            // because toInt truncates.
            val outputBitmap = Bitmap.createBitmap(
                Math.max(distanceA, distanceB).toInt(),
                Math.max(distanceC, distanceD).toInt(),
                Bitmap.Config.RGB_565
            )
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val canvas = Canvas(outputBitmap)

            val matrix = Matrix()
            // Four point pairs map each source corner onto the matching output corner, giving a
            // perspective transform. The destination order must match srcPoints' order, or the
            // image comes out flipped or twisted.
            matrix.setPolyToPoly(
                srcPoints, 0, floatArrayOf(
                    0.0f, 0.0f, outputBitmap.width.toFloat(), 0.0f,
                    outputBitmap.width.toFloat(), outputBitmap.height.toFloat(),
                    0.0f, outputBitmap.height.toFloat()
                ), 0, 4
            )
            // Pixels outside the quadrilateral map outside the canvas and are dropped.
            canvas.drawBitmap(bitmap, matrix, paint)
            return outputBitmap
        }

        fun distance(
            x1: Float,
            x2: Float,
            y1: Float,
            y2: Float
        ): Double {
            // Euclidean distance, e.g. (0,0) to (3,4) gives 5.0.
            return sqrt((x2 - x1).toDouble().pow(2.0) + (y2 - y1).toDouble().pow(2.0))
        }
    }
}
