/*
 * Draws animated dots over an image to mark where text is being detected. setVisionTextBlocks
 * spreads dots along scaled text-line boxes, and setVisionBoundingBox scatters random dots inside
 * one box. Both set period from the dot count and pass OcrPoints to addGraphics, which appends
 * graphics without clearing earlier ones. onDraw fades each graphic by its animation's alpha.
 * graphics, period, timer and running are internal so NewOcrTextDetectView can start and clear the
 * animation.
 */
package com.tortario.baseapp.view.ocrTextDetector

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import com.tortario.baseapp.R
import kotlin.random.Random
import shared.app.base.view.ocr.NewOcrGraphic
import shared.app.base.view.ocr.OcrPoint

class NewOcrTextDetectOverlayView : View {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    internal var timer: CountDownTimer? = null

    internal var period = 0F

    internal val graphics = mutableListOf<NewOcrGraphic>()

    var infinity = true

    var running = false

    private fun setPeriod(period: Float) {
        this.period = period
    }

    // Each graphic is keyed by its remaining time, formatted to two decimals.
    private fun addGraphics(pointList: List<OcrPoint>) {
        for (point in pointList) {
            val graphic = NewOcrGraphic(this, point)
            graphics.add(graphic)

            val time = period - point.timePoint
            // Two points whose times round to the same text share one key, so the later graphic
            // replaces the earlier in the map while both stay in graphics.
            timeToGraphics[String.format("%.2f", time)] = graphic
        }
    }

    internal var timeToGraphics: MutableMap<String, NewOcrGraphic> = HashMap()

    fun setVisionTextBlocks(
        visionTextBlocks: List<b.j.g.b.b.a_2.d>,
        imageHeight: Int,
        imageWidth: Int
    ) {
        // Each block's d list is flattened under a lock on that block, then each line's d list
        // likewise, and b_5 of each gives a Rect; a null Rect becomes an empty Rect.
        val visionTextBlocksList = visionTextBlocks.flatMap { synchronized(it) { it.d } }
        val visionTextLinesList = visionTextBlocksList.flatMap { synchronized(it) { it.d } }
        val newData = visionTextLinesList.map { it.b_5 }

        val rectPlusList = newData.map { rect ->
            val data = rect ?: Rect()
            val viewRatio = width.toFloat() / height
            // imageHeight is laid out along the view's width and imageWidth along its height.
            val sourceWidth = imageHeight.toFloat()
            val sourceHeight = imageWidth.toFloat()
            val xOffset = (width - height * sourceWidth / sourceHeight) / 2
            val yOffset = (height - width * sourceHeight / sourceWidth) / 2
            val rectF = data.run {
                // When the view is wider than the source, height sets the scale and xOffset
                // centres the result; otherwise width sets it with yOffset. For a 1080x1080 view
                // with imageHeight 720 and imageWidth 1280, ratio 1 beats 0.5625, scale is 0.84375
                // and xOffset 236.25, so left 100 maps to 320.625.
                if (viewRatio > sourceWidth / sourceHeight) {
                    RectF(
                        left.toFloat() * height / sourceHeight + xOffset,
                        top.toFloat() * height / sourceHeight,
                        (right - left).toFloat() * height / sourceHeight + (left.toFloat() * height / sourceHeight + xOffset),
                        (bottom - top).toFloat() * height / sourceHeight + top.toFloat() * height / sourceHeight
                    )
                } else {
                    RectF(
                        left.toFloat() * width / sourceWidth,
                        top.toFloat() * width / sourceWidth + yOffset,
                        (right - left).toFloat() * width / sourceWidth + left.toFloat() * width / sourceWidth,
                        (bottom - top).toFloat() * width / sourceWidth + (top.toFloat() * width / sourceWidth + yOffset)
                    )
                }
            }
            rectF
        }
        // Dots are spaced 18 px apart: two radii plus a 2 px gap.
        val diameter = GRAPHIC_RADIUS * 2 + 2
        val pointsMap = rectPlusList.map { rect ->
            @Suppress("RemoveExplicitTypeArguments")
            val pointList = mutableListOf<PointF>()
            // A 100 px wide box gives 5 dots at left plus 18, 36, 54, 72 and 90, all on its
            // vertical centre; boxes under 18 px wide get none.
            val count = (rect.width() / diameter).toInt()
            (1..count).forEach { index ->
                val x = rect.left + index * diameter
                val y = rect.top + (rect.bottom - rect.top) / 2
                pointList.add(PointF(x, y))
            }
            pointList
        }
        val flatPointList = pointsMap.flatten()
        setPeriod(maxOf(flatPointList.size / SPEED, 1F))
        // Dots start in box order, one SPEED-th of a second apart: 120 dots give a 2.4 s period
        // and the dot at index 60 starts at 1.2 s.
        val pointList = flatPointList.mapIndexed { index, pointF ->
            OcrPoint(
                x = pointF.x,
                y = pointF.y,
                timePoint = index / SPEED
            )
        }
        addGraphics(pointList)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val itr = graphics.iterator()
        while (itr.hasNext()) {
            val graphic = itr.next()

            graphic.apply {
                // Skips graphics at the origin while their view is still unmeasured.
                if (x == 0F && y == 0F && view.measuredWidth == 0 && view.measuredHeight == 0) return@apply
                canvas.drawCircle(x, y, GRAPHIC_RADIUS, paint)
                animation.run {
                    if (hasStarted() && !hasEnded()) {
                        // The circle is already drawn, so this alpha shows on the next draw; a
                        // transformation alpha of 0.5 gives paint alpha 127.
                        getTransformation(System.currentTimeMillis(), transformation)
                        val scale = transformation.alpha
                        paint.alpha = (scale * 255).toInt()
                        view.invalidate()
                    } else {
                        paint.alpha = 0
                    }
                }
            }
        }
    }

    fun setVisionBoundingBox(croppedRectF: RectF) {
        val randomSize = R.style.dpToPx(35)
        // Dot count is box area over the square of that size, truncated: a size of 100 on a 300 by
        // 450 box gives 13.
        val count = (croppedRectF.height() / randomSize * (croppedRectF.width() / randomSize)).toInt()

        val pointList = (0 until count).map {
                OcrPoint(
                    x = Random.nextInt(croppedRectF.left.toInt(), croppedRectF.right.toInt()).toFloat(),
                    y = Random.nextInt(croppedRectF.top.toInt(), croppedRectF.bottom.toInt()).toFloat(),
                    timePoint = it / SPEED,
                    size = R.style.dpToPx(3).toFloat(),
                    color = -1
                )
            }

        setPeriod(maxOf(count / SPEED, 1F))
        addGraphics(pointList)
    }

    companion object {
        private const val GRAPHIC_RADIUS = 8F
        private const val SPEED = 50F
    }
}
