/*
 * Draws a camera framing guide: a translucent black mask over the view with a lighter window inset
 * 10% on each side, rounded L-shaped brackets at the window's corners and a small cross at its
 * center. onMeasure sizes the window, and onDraw composites the mask in an offscreen bitmap sized
 * to the view before stroking the brackets and cross straight onto the view's canvas with one
 * shared paint.
 */
package com.tortario.scanner.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.tortario.scanner.R
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.baseapp.util.toPixels

class CameraGuideView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Guide window in view pixels; it stays empty until a measure pass with non-zero area, and
     * onDraw skips the brackets and cross while it is empty.
     */
    private val frameRect = RectF()
    private val cornerPaint: Paint
    private val maskPaint: Paint
    private val cornerLength: Float
    /**
     * SRC_OUT keeps the source scaled by one minus the destination alpha, so redrawing the mask
     * paint over the window leaves about 178 × (1 − 178/255) ≈ 54 alpha there instead of 178.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private var overlayBitmap: Bitmap? = null
    private var overlayCanvas: Canvas? = null
    private val insetRatio = 0.1f

    init {
        val primaryColor = context.getThemeValue(R.attr.colorPrimary)

        cornerPaint = Paint().apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(2.toPixels())
            strokeWidth = 6.toPixels() // 두께 설정
            color = primaryColor
        }
        cornerLength = 20.toPixels() // 모서리 선 길이 설정

        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maskPaint.color = Color.argb(178, 0, 0, 0)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val view = RectF(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat()
        )

        // A zero width or height skips the update and leaves frameRect at its previous value.
        if (view.width() * view.height() == 0f) {
            return
        }

        //padding 10%
        val left = view.left + (view.width() * insetRatio)
        // For a 1000×800 view the window becomes left 100, top 80, right 900, bottom 720.
        val top = view.top + (view.height() * insetRatio)
        val right = view.right - (view.width() * insetRatio)
        val bottom = view.bottom - (view.height() * insetRatio)

        frameRect.set(left, top, right, bottom)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Created on the first draw, and again whenever the view's width or height changes.
        if (overlayBitmap?.width != width || overlayBitmap?.height != height) {
            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Cleared so the next step wraps the new bitmap rather than drawing into the old one.
            overlayCanvas = null
        }
        if (overlayCanvas == null) {
            overlayCanvas = overlayBitmap?.let { Canvas(it) }
        }

        // Wipes the previous draw's pixels so the mask alpha does not build up across frames.
        overlayCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        maskPaint.xfermode = null
        overlayCanvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        maskPaint.xfermode = clearXfermode
        overlayCanvas?.drawRect(frameRect, maskPaint)

        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)

        // The mask is composited before this check, so with an empty window the whole view is
        // dimmed with no brackets.
        if (frameRect.width() == 0f || frameRect.height() == 0f) {
            return
        }

        val frame = frameRect

        // The center cross below narrows the shared paint, so restore the corner width
        cornerPaint.strokeWidth = 6.toPixels()

        listOf(
            PointF(frame.left, frame.top),
            PointF(frame.right, frame.top),
            PointF(frame.right, frame.bottom),
            PointF(frame.left, frame.bottom)
        ).forEachIndexed { index, point ->
            val cornerPath = Path()
            // Each index follows the list order above; each path runs from one arm's end, through
            // the corner, to the other arm's end, both arms cornerLength long and pointing into
            // the window along its edges.
            when (index) {
                0 -> { // topLeft
                    cornerPath.moveTo(point.x, point.y + cornerLength)
                    cornerPath.lineTo(point.x, point.y)
                    cornerPath.lineTo(point.x + cornerLength, point.y)
                }
                1 -> { // topRight
                    cornerPath.moveTo(point.x - cornerLength, point.y)
                    cornerPath.lineTo(point.x, point.y)
                    cornerPath.lineTo(point.x, point.y + cornerLength)
                }
                2 -> { // bottomRight
                    cornerPath.moveTo(point.x - cornerLength, point.y)
                    cornerPath.lineTo(point.x, point.y)
                    cornerPath.lineTo(point.x, point.y - cornerLength)
                }
                3 -> { // bottomLeft
                    cornerPath.moveTo(point.x + cornerLength, point.y)
                    cornerPath.lineTo(point.x, point.y)
                    cornerPath.lineTo(point.x, point.y - cornerLength)
                }
            }
            canvas.drawPath(cornerPath, cornerPaint)
        }

        // The cross is a vertical and a horizontal stroke, each 2 × cornerLength long, meeting at
        // the window's center and drawn thinner than the brackets.
        val centerPoint = PointF((frameRect.left + frameRect.right) / 2, (frameRect.top + frameRect.bottom) / 2)
        val centerPath = Path().apply {
            moveTo(centerPoint.x, centerPoint.y - cornerLength)
            lineTo(centerPoint.x, centerPoint.y + cornerLength)
            moveTo(centerPoint.x - cornerLength, centerPoint.y)
            lineTo(centerPoint.x + cornerLength, centerPoint.y)
        }
        cornerPaint.strokeWidth = 4.toPixels()
        canvas.drawPath(centerPath, cornerPaint)
    }
}
