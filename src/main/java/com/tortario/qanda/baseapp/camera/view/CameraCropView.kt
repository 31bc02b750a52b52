/*
 * Draws a dimmed overlay with a clear, centered crop box, its corner marks and a resize arrow, and
 * lets the user resize the box by dragging near a corner. onSizeChanged centers the box. A
 * GestureDetector turns a press within touchRadius of a corner into a drag. Each onScroll then
 * recomputes the half sizes from the finger's distance to the view center and clamps them.
 * updateCropRect rebuilds cropRect around that fixed center, reports the rounded bounds to
 * onDragListener and refreshes the cached line arrays that onDraw paints. setRealTimeMode swaps
 * the guide colors and hides the center dot.
 */
package com.tortario.qanda.baseapp.camera.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_UP
import android.view.View
import androidx.core.content.ContextCompat
import com.tortario.qanda.baseapp.R
import util.ViewColors
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class CameraCropView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : View(context, attrs) {

    /**
     * Guide color for real-time mode. init reads it from the realTimeGuideColor attribute and
     * falls back to the real_time_crop_guide color resource.
     */
    private var defaultGuideColor: Int

    private val cornerLength = dpToPx(9f)
    private val touchRadius = dpToPx(24f)

    /**
     * Smallest allowed box size. onScroll keeps each half size at least half of these, so the box
     * is never narrower or shorter than 40dp.
     */
    private var minWidth = dpToPx(40f)
    private var minHeight = dpToPx(40f)

    /**
     * Set in onSizeChanged. onScroll caps each half size at half of these, so the box spans at
     * most this much in each direction.
     */
    private var maxHalfWidth = 0f
    private var maxHalfHeight = 0f

    /**
     * View center, set in onSizeChanged. Resizing keeps the box centered here, so it grows or
     * shrinks equally on both sides.
     */
    private var cropCenterX = 0f
    private var cropCenterY = 0f

    /**
     * Starts at 264dp by 112dp at the origin. onSizeChanged moves it to the center without
     * changing its size, and updateCropRect replaces its edges while dragging.
     */
    private val cropRect = RectF(0f, 0f, dpToPx(264f), dpToPx(112f))

    /**
     * Each corner array holds two segments of four floats (x0, y0, x1, y1) for Canvas.drawLines,
     * forming an L. The arrow array holds three segments.
     */
    private val cornerTopLeftLines = FloatArray(8)
    private val cornerTopRightLines = FloatArray(8)
    private val cornerBottomRightLines = FloatArray(8)
    private val cornerBottomLeftLines = FloatArray(8)
    private val resizeArrowLines = FloatArray(12)

    /**
     * True from a press near a corner until the gesture ends. onScroll ignores moves while it is
     * false.
     */
    private var dragging = false
    private var touchDownX = 0f
    private var touchDownY = 0f

    /**
     * Half sizes from the latest drag step. onScroll writes them and updateCropRect reads them.
     */
    private var halfWidth = 0f
    private var halfHeight = 0f

    private val arrowOffset = dpToPx(14f)
    private val arrowLength = dpToPx(6f)
    private val arrowSize = dpToPx(7f)
    private val centerDotRadius = dpToPx(3f)

    /**
     * Resolved from the theme attribute on first use, which happens while cornerPaint is built
     * during construction.
     */
    private val cropGuideColor: Int by lazy {
        ViewColors.resolveColor(this, R.attr.cropGuideColor)
    }

    /**
     * DST_OUT with an opaque source erases the destination wherever it draws, so filling cropRect
     * with this paint cuts a hole in the dim layer.
     */
    private val maskPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private val cornerPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(3f)
            color = cropGuideColor
        }

    private val arrowPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = dpToPx(2f)
            color = cropGuideColor
        }

    private val centerDotPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = cropGuideColor
        }

    private val gestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // A press near a corner starts a drag and claims the gesture. Otherwise the gesture is
            // claimed only if it lands inside the box, and a false return lets the event fall
            // through to super.onTouchEvent.
            override fun onDown(event: MotionEvent): Boolean {
                val x = event.x
                val y = event.y

                return if (isNearCorner(x, y)) {
                    dragging = true
                    touchDownX = x
                    touchDownY = y
                    invalidate()
                    true
                } else {
                    containsPoint(x, y)
                }
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (!dragging) {
                    return false
                }

                // 리사이즈
                halfWidth = abs(e2.x - cropCenterX)
                // The half width is the horizontal distance from the finger to the center, so any
                // corner can be dragged. Example: width 1080px at density 3 gives maxHalfWidth 960
                // and bounds of 60 to 480. A finger at x 900 with the center at 540 gives 360, so
                // the box spans 180 to 900. The minimum is applied last, so it wins if the cap is
                // smaller.
                halfWidth = min(halfWidth, maxHalfWidth * 0.5f)
                halfWidth = max(halfWidth, minWidth * 0.5f)

                // Height follows the same distance-and-clamp rule as width, using maxHalfHeight
                // and minHeight.
                halfHeight = abs(e2.y - cropCenterY)
                halfHeight = min(halfHeight, maxHalfHeight * 0.5f)
                halfHeight = max(halfHeight, minHeight * 0.5f)

                updateCropRect()
                invalidate()
                return true
            }
        })

    /**
     * Called with the rounded crop bounds on every resize step during a drag.
     */
    var onDragListener: ((Rect) -> Unit)? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CameraCropView)
        defaultGuideColor = ta.getColor(
            R.styleable.CameraCropView_realTimeGuideColor,
            ContextCompat.getColor(context, R.color.real_time_crop_guide)
        )
        ta.recycle()
    }

    val cropBounds: Rect
        get() {
            return Rect().also {
                // roundOut floors left and top and ceils right and bottom, so the integer Rect
                // covers the whole float box. Each read returns a new Rect.
                cropRect.roundOut(it)
            }
        }

    /**
     * The dim color goes into its own saved layer so the DST_OUT hole clears only that layer.
     * Restoring composites the dimmed frame, with its hole, onto the canvas before the guides are
     * drawn on top.
     */
    public override fun onDraw(canvas: Canvas) {
        // 배경 색 입히기
        val count = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)
        canvas.drawColor(CROP_MASK_COLOR, PorterDuff.Mode.SRC_OVER)

        // destination-out
        canvas.drawRect(cropRect, maskPaint)
        canvas.restoreToCount(count)

        // 모서리
        canvas.drawLines(cornerTopLeftLines, cornerPaint)
        canvas.drawLines(cornerTopRightLines, cornerPaint)
        canvas.drawLines(cornerBottomRightLines, cornerPaint)
        canvas.drawLines(cornerBottomLeftLines, cornerPaint)

        // 오른쪽 아래 화살표
        canvas.drawLines(resizeArrowLines, arrowPaint)

        // The center dot appears only outside real-time mode. Its paint keeps cropGuideColor in
        // both modes.
        if (!realTimeMode) {
            // 중심 점
            canvas.drawCircle(
                cropRect.centerX(),
                cropRect.centerY(),
                centerDotRadius,
                centerDotPaint
            )
        }
    }

    /**
     * Re-centers the box at its current size and rebuilds the guide lines. The drag limits are the
     * view size minus fixed margins of 40dp in width and 400dp in height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // 중앙
        cropCenterX = w * 0.5f
        cropCenterY = h * 0.5f

        // 중심점 기준은
        // 1) 네모의 절반만큼
        cropRect.offsetTo(
            cropCenterX - cropRect.width() * 0.5f,
            cropCenterY - cropRect.height() * 0.5f
        )

        updateLines()

        maxHalfWidth = w - dpToPx(40f)
        maxHalfHeight = h - dpToPx(400f)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event first. When it claims one, the reset below is skipped.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        val action = event.actionMasked
        // Ending the gesture clears dragging, so later scrolls do nothing until a corner is
        // pressed again.
        if (action == ACTION_UP || action == ACTION_CANCEL) {
            dragging = false
        }

        return super.onTouchEvent(event)
    }

    /**
     * Measures the straight-line distance to each of the four corners and accepts any corner
     * within touchRadius (24dp).
     */
    private fun isNearCorner(x: Float, y: Float): Boolean {
        if (hypot(x - cropRect.left, y - cropRect.top) <= touchRadius) return true
        if (hypot(x - cropRect.right, y - cropRect.top) <= touchRadius) return true
        if (hypot(x - cropRect.right, y - cropRect.bottom) <= touchRadius) return true
        if (hypot(x - cropRect.left, y - cropRect.bottom) <= touchRadius) return true

        return false
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            resources.displayMetrics
        )
    }

    /**
     * When the event is on a corner or inside the box and the view is not fully transparent,
     * forwards it to onTouchEvent and returns true. Otherwise it returns false. Coordinates are
     * compared as given, so they must be in this view's space.
     */
    fun dispatchTouchIfInside(event: MotionEvent): Boolean {
        if ((isNearCorner(event.x, event.y) || containsPoint(event.x, event.y)) && alpha != 0f) {
            onTouchEvent(event)
            return true
        } else {
            return false
        }
    }

    // 리얼타임 모드 체크.
    private var realTimeMode = false

    /**
     * Switches the corner and arrow colors between defaultGuideColor and cropGuideColor and
     * redraws. The center dot is hidden while real-time mode is on.
     */
    fun setRealTimeMode(realTimeMode: Boolean) {
        if (realTimeMode) {
            cornerPaint.color = defaultGuideColor
            arrowPaint.color = defaultGuideColor
        } else {
            cornerPaint.color = cropGuideColor
            arrowPaint.color = cropGuideColor
        }
        this.realTimeMode = realTimeMode
        invalidate()
    }

    /*
     * ======================
     * 내부 계산
     * ======================
     */
    private fun containsPoint(x: Float, y: Float): Boolean {
        return cropRect.contains(x, y)
    }

    /**
     * Each corner L is inset by half the stroke width so the stroke stays inside the box edge.
     * Example: at density 3 the stroke is 9px, so a left edge at 100px puts the vertical line at
     * 104.5px. Each arm is cornerLength long.
     */
    private fun updateLines() {
        val strokeWidth = cornerPaint.strokeWidth
        val halfLineWidth = strokeWidth * 0.5f

        val left = cropRect.left
        val top = cropRect.top
        val lineLength = cornerLength

        // 왼쪽 위
        cornerTopLeftLines[0] = left + halfLineWidth
        cornerTopLeftLines[1] = top + lineLength + halfLineWidth
        cornerTopLeftLines[2] = left + halfLineWidth
        cornerTopLeftLines[3] = top + halfLineWidth
        cornerTopLeftLines[4] = left + halfLineWidth
        cornerTopLeftLines[5] = top + halfLineWidth
        cornerTopLeftLines[6] = left + lineLength + halfLineWidth
        cornerTopLeftLines[7] = top + halfLineWidth

        val right = cropRect.right

        // 오른쪽 위
        cornerTopRightLines[0] = right - halfLineWidth - lineLength
        cornerTopRightLines[1] = top + halfLineWidth
        cornerTopRightLines[2] = right - halfLineWidth
        cornerTopRightLines[3] = top + halfLineWidth
        cornerTopRightLines[4] = right - halfLineWidth
        cornerTopRightLines[5] = top + halfLineWidth
        cornerTopRightLines[6] = right - halfLineWidth
        cornerTopRightLines[7] = top + halfLineWidth + lineLength

        // 오른쪽 아래
        cornerBottomRightLines[0] = right - halfLineWidth - lineLength
        val bottom = cropRect.bottom
        cornerBottomRightLines[1] = bottom - halfLineWidth
        cornerBottomRightLines[2] = right - halfLineWidth
        cornerBottomRightLines[3] = bottom - halfLineWidth
        cornerBottomRightLines[4] = right - halfLineWidth
        cornerBottomRightLines[5] = bottom - halfLineWidth
        cornerBottomRightLines[6] = right - halfLineWidth
        cornerBottomRightLines[7] = bottom - halfLineWidth - lineLength

        // 왼쪽 아래
        cornerBottomLeftLines[0] = left + halfLineWidth
        cornerBottomLeftLines[1] = bottom - lineLength - halfLineWidth
        cornerBottomLeftLines[2] = left + halfLineWidth
        cornerBottomLeftLines[3] = bottom - halfLineWidth
        cornerBottomLeftLines[4] = left + halfLineWidth
        cornerBottomLeftLines[5] = bottom - halfLineWidth
        cornerBottomLeftLines[6] = left + lineLength + halfLineWidth
        cornerBottomLeftLines[7] = bottom - halfLineWidth

        // 우측 하단 리사이즈 화살표 베이스 중심
        val arrowBaseX = right - arrowOffset
        val arrowBaseY = bottom - arrowOffset

        // 수직 선
        resizeArrowLines[0] = arrowBaseX
        resizeArrowLines[1] = arrowBaseY
        resizeArrowLines[2] = arrowBaseX
        resizeArrowLines[3] = arrowBaseY + arrowLength

        // 수평 선
        resizeArrowLines[4] = arrowBaseX
        resizeArrowLines[5] = arrowBaseY
        resizeArrowLines[6] = arrowBaseX + arrowLength
        resizeArrowLines[7] = arrowBaseY

        // 대각 화살표 촉
        resizeArrowLines[8] = arrowBaseX
        resizeArrowLines[9] = arrowBaseY
        resizeArrowLines[10] = arrowBaseX + arrowSize
        resizeArrowLines[11] = arrowBaseY + arrowSize
    }

    /**
     * Builds the box symmetrically around the view center, notifies the listener with the rounded
     * bounds, then recomputes the lines that onDraw uses.
     */
    private fun updateCropRect() {
        cropRect.left = cropCenterX - halfWidth
        cropRect.top = cropCenterY - halfHeight
        cropRect.right = cropCenterX + halfWidth
        cropRect.bottom = cropCenterY + halfHeight
        this.onDragListener?.invoke(cropBounds)
        updateLines()
    }

    companion object {
        /**
         * Dimming color drawn over the whole view before the box is cut out.
         */
        private const val CROP_MASK_COLOR = 0x4C000000
    }
}
