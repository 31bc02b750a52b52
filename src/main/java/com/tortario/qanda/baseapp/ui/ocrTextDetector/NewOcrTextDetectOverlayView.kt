/*
 * Draws dots over an image and flashes them in sequence. setVisionBoundingBox scatters random dots
 * in a rectangle and addTextBlocks lines dots along each scaled text box; both set a period,
 * restart the timer, then register each graphic under a two-decimal key of period minus offset.
 * Timer ticks look those keys up to start fades, and onDraw turns each running fade into paint
 * alpha, redrawing until it ends.
 */
package com.tortario.qanda.baseapp.ui.ocrTextDetector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View

import com.tortario.qanda.baseapp.util.dpToPx

import kotlin.math.max
import kotlin.random.Random

import ug.a_2

class NewOcrTextDetectOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {

    /**
     * Keys come from String.format("%.2f") just as the timer formats remaining seconds, so they
     * match in any locale; a later graphic with the same key replaces the earlier one.
     */
    internal var timeToGraphics: MutableMap<String, NewOcrTextDetectOverlayGraphic?> = HashMap()
    val graphics = ArrayList<NewOcrTextDetectOverlayGraphic>()
    internal var period = 0f
    var infinity = true
    internal var timer: CountDownTimer? = null

    fun addGraphics(pointInfos: List<NewOcrTextDetectPointInfo>) {
        for (pointInfo in pointInfos) {
            val graphic = NewOcrTextDetectOverlayGraphic(this, pointInfo)
            graphics.add(graphic)
            // Example: period 2.0, offset 0.5 gives key "1.50", so that fade starts about 0.5 s
            // into the countdown.
            timeToGraphics[String.format("%.2f", period - pointInfo.offset)] = graphic
        }
    }

    fun setVisionBoundingBox(croppedRectF: RectF) {
        val pointInfos =
            ArrayList<NewOcrTextDetectPointInfo>()

        val spacing = dpToPx(35).toFloat()

        // Counts spacing-sized cells: a 700×350 px rect with 70 px spacing gives 10 × 5 = 50 dots.
        val density = (croppedRectF.height() / spacing * (croppedRectF.width() / spacing)).toInt()

        for (i in 0 until density) {
            // Random.nextInt needs right above left after truncation, otherwise it throws.
            pointInfos.add(
                NewOcrTextDetectPointInfo(
                    Random.nextInt(croppedRectF.left.toInt(), croppedRectF.right.toInt()).toFloat(),
                    Random.nextInt(croppedRectF.top.toInt(), croppedRectF.bottom.toInt()).toFloat(),
                    offset = i / 50f,
                    size = dpToPx(3).toFloat(),
                    color = Color.WHITE
                )
            )
        }
        // Offsets step by 1/50 s, so a period of density/50 ends right after the last dot starts,
        // with one second minimum; it must precede addGraphics, whose keys use period.
        setPeriod(max(density / 50f, 1f))

        addGraphics(pointInfos)
    }

    fun addTextBlocks(textBlocks: List<a_2.d_2>, imageWidth: Int, imageHeight: Int) {
        // Each item's d list is fetched while holding that item's monitor.
        val textLines = textBlocks.flatMap { synchronized(it) { it.d } }
        val textElements = textLines.flatMap { synchronized(it) { it.d } }

        val boundingBoxes = textElements.map { it.b }
        // Maps image coordinates to view coordinates, keeping the image's aspect ratio centered in the view.
        val scaledBoxes = boundingBoxes.map { boundingBox ->
            val rect = boundingBox ?: Rect()
            // A null box became an empty Rect, which produces no points.
            val viewRatio = width.toFloat() / height
            val imageWidthF = imageWidth.toFloat()
            val imageHeightF = imageHeight.toFloat()
            val offsetX = (width - height * imageWidthF / imageHeightF) / 2f
            val offsetY = (height - width * imageHeightF / imageWidthF) / 2f

            // Example: view 1000×500, image 400×400: ratio 2 > 1, scale 500/400 = 1.25, offsetX =
            // (1000 − 500)/2 = 250, so box left 100 maps to 375. Otherwise width sets the scale
            // and offsetY centers vertically.
            if (viewRatio > imageWidthF / imageHeightF) {
                val scaledLeft = rect.left.toFloat() * height / imageHeightF + offsetX
                val scaledTop = rect.top.toFloat() * height / imageHeightF
                val scaledWidth = (rect.right - rect.left).toFloat() * height / imageHeightF
                val scaledHeight = (rect.bottom - rect.top).toFloat() * height / imageHeightF

                RectF(
                    scaledLeft,
                    scaledTop,
                    scaledWidth + scaledLeft,
                    scaledHeight + scaledTop
                )
            } else {
                val scaledLeft = rect.left.toFloat() * width / imageWidthF
                val scaledTop = rect.top.toFloat() * width / imageWidthF + offsetY
                val scaledWidth = (rect.right - rect.left).toFloat() * width / imageWidthF
                val scaledHeight = (rect.bottom - rect.top).toFloat() * width / imageWidthF

                RectF(
                    scaledLeft,
                    scaledTop,
                    scaledWidth + scaledLeft,
                    scaledHeight + scaledTop)
            }
        }

        // Places points along the vertical center of each box, one per point diameter plus a gap.
        val points: List<PointF> = scaledBoxes.map { boundingBox ->
            val linePoints = ArrayList<PointF>()

            val pointRadius = 8f
            val step = 2 * pointRadius + 2f
            // Points start one step in: a 100 px box gives 5 points at left + 18 through left +
            // 90.
            val count = (boundingBox.width() / step).toInt()
            for (i in 1..count) {
                val top: Float = boundingBox.top
                linePoints.add(
                    PointF(
                        i * step + boundingBox.left,
                        (boundingBox.bottom - top) / 2f + top
                    )
                )
            }
            linePoints
        }.flatten()

        // Same timing rule as setVisionBoundingBox, set before addGraphics builds keys.
        setPeriod(max(points.size / 50f, 1f))
        val pointInfos = ArrayList<NewOcrTextDetectPointInfo>()
        points.forEachIndexed { index, point ->
            pointInfos.add(
                NewOcrTextDetectPointInfo(
                    point.x,
                    point.y,
                    offset = index / 50f
                )
            )
        }
        addGraphics(pointInfos)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (graphic in graphics) {
            // Skips a dot at the origin while the view is still unmeasured.
            if (graphic.centerX == 0f && graphic.centerY == 0f && graphic.overlayView.measuredWidth == 0 && graphic.overlayView.measuredHeight == 0) {
                continue
            }
            val p = graphic.paint
            // Radius is fixed at 8 px; alpha changed below shows on the next draw.
            canvas.drawCircle(graphic.centerX, graphic.centerY, 8f, p)

            if (graphic.fadeAnimation.hasStarted() && !graphic.fadeAnimation.hasEnded()) {
                // Samples with System.currentTimeMillis, the same clock the timer used when
                // starting the fade.
                graphic.fadeAnimation.getTransformation(System.currentTimeMillis(), graphic.transformation)
                p.alpha = (graphic.transformation.alpha * 255).toInt()
                graphic.overlayView.invalidate()
            } else {
                p.alpha = 0
            }
        }
    }

    // Starts a fresh timer over the period, whose ticks start each dot's fade.
    private fun setPeriod(period: Float) {
        this.period = period
        timer?.cancel()
        timer = NewOcrTextDetectOverlayTimer(this, (period * 1000).toLong()).start()
    }

}
