/*
 * Draws a camera crop frame over other content and lets the user resize it symmetrically around
 * the view centre. The view is dimmed except inside cropRect, then corner brackets, a small resize
 * glyph near the bottom-right corner and, outside real-time mode, a centre dot are drawn on top. A
 * GestureDetector starts a drag only when a touch lands near one of the four corners. Each scroll
 * then rebuilds cropRect from the finger's distance to the centre, clamped between minimum and
 * maximum sizes, reports the rounded bounds to onDragListener and recomputes the line arrays that
 * onDraw paints. onSizeChanged re-centres the rect and sets the maximum sizes.
 */
package com.tortario.camera.view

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
import android.view.View
import androidx.core.content.ContextCompat
import com.tortario.baseapp.util.ActivityUtils
import com.tortario.qanda.R
import kotlin.math.abs
import kotlin.math.hypot

class CameraCropView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Taken from the first CameraCropView styled attribute, falling back to the C_34b5ff color;
     * used for corners and glyph in real-time mode.
     */
    private val realTimeColor: Int

    private val primaryColor by lazy { ActivityUtils.getColorCompat(context, R.color.color_primary) }

    private val cornerLength = dpToPx(10f)

    /**
     * A touch within 24 dp of a corner counts as a hit.
     */
    private val touchRadius = dpToPx(24f)

    /**
     * Starts at 264x112 dp at the origin; onSizeChanged moves it to the view centre while keeping
     * this size.
     */
    private val cropRect = RectF(
        0f,
        0f,
        dpToPx(264f),
        dpToPx(112f)
    )

    /**
     * Each corner array holds two segments of four values (x0, y0, x1, y1), as Canvas.drawLines
     * expects.
     */
    private val topLeftLines = FloatArray(8)

    private val topRightLines = FloatArray(8)

    private val bottomRightLines = FloatArray(8)

    private val bottomLeftLines = FloatArray(8)

    /**
     * Three segments for the resize glyph near the bottom-right corner.
     */
    private val guideLines = FloatArray(12)

    private val centerDotRadius = dpToPx(2.5f)

    private val clearPaint = createClearPaint()

    private val cornerPaint = createCornerPaint()

    private val guidePaint = createGuidePaint()

    private val centerDotPaint = createCenterDotPaint()

    private val gestureDetector = GestureDetector(
        context,
        object : GestureDetector.SimpleOnGestureListener() {

            // Returning false leaves the gesture unclaimed and the event falls through to
            // super.onTouchEvent.
            override fun onDown(e: MotionEvent): Boolean {

                val eventX = e.x
                val eventY = e.y
                with(cropRect) {

                    // Dragging starts only when a corner of the crop rect is touched
                    return if (
                        hypot(
                            x = eventX - left,
                            y = eventY - top,
                        ) <= touchRadius
                        || hypot(
                            x = eventX - right,
                            y = eventY - top,
                        ) <= touchRadius
                        || hypot(
                            x = eventX - right,
                            y = eventY - bottom,
                        ) <= touchRadius
                        || hypot(
                            x = eventX - left,
                            y = eventY - bottom,
                        ) <= touchRadius
                    ) {
                        // Only this flag lets onScroll resize; it is cleared in onTouchEvent on up
                        // or cancel.
                        dragging = true
                        invalidate()
                        true
                    } else false
                }
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float,
            ): Boolean {

                return if (dragging) {

                    // Half sizes come from the finger's distance to the centre, so dragging any
                    // corner resizes all sides mirrored. Example: centre x 540 and finger at 700
                    // give half width 160, so left 380 and right 700.
                    halfCropWidth = abs(e2.x - cropCenterX)
                        .coerceAtMost(0.5f * maxCropWidth)
                        .coerceAtLeast(0.5f * minCropWidth)
                    // coerceAtLeast runs last, so the minimum wins when the maximum is smaller;
                    // e.g. max height 100 px and min 120 px give half height 60. Before
                    // onSizeChanged both maxima are 0, so the minimum size applies.
                    halfCropHeight = abs(e2.y - cropCenterY)
                        .coerceAtMost(0.5f * maxCropHeight)
                        .coerceAtLeast(0.5f * minCropHeight)
                    cropRect.apply {

                        left = cropCenterX - halfCropWidth
                        top = cropCenterY - halfCropHeight
                        right = cropCenterX + halfCropWidth
                        bottom = cropCenterY + halfCropHeight
                    }
                    // The listener gets a new Rect rounded out from cropRect, before the line
                    // arrays are rebuilt.
                    onDragListener?.invoke(cropBounds)
                    updateCropGeometry()
                    invalidate()
                    true
                } else false
            }
        }
    )

    /**
     * 40 dp floor on each crop side while dragging.
     */
    private var minCropWidth = dpToPx(40f)

    private var minCropHeight = dpToPx(40f)

    /**
     * Set in onSizeChanged to the view width minus 40 dp.
     */
    private var maxCropWidth = 0f

    /**
     * Set in onSizeChanged to the view height minus 400 dp, which can be below the minimum or
     * negative on short views.
     */
    private var maxCropHeight = 0f

    /**
     * View centre; cropRect is always placed around this point.
     */
    private var cropCenterX = 0f

    private var cropCenterY = 0f

    private var halfCropWidth = 0f

    private var halfCropHeight = 0f

    private var dragging = false

    var onDragListener: ((Rect) -> Unit)? = null

    init {
        // The typed array is recycled right after its one color is read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CameraCropView)
        realTimeColor = a.getColor(
            0,
            ContextCompat.getColor(context, R.color.C_34b5ff)
        )
        a.recycle()
    }

    private fun createClearPaint() = Paint().apply {

        color = Color.BLACK
        style = Paint.Style.FILL
        // DST_OUT with an opaque paint erases whatever lies under the shape inside the current
        // layer, leaving it transparent.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private fun createCornerPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        setStrokeWidth(dpToPx(3f))
        color = primaryColor
    }

    private fun createGuidePaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {

        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        setStrokeWidth(dpToPx(2f))
        color = primaryColor
    }

    private fun createCenterDotPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = primaryColor }

    /**
     * Converts density-independent pixels to pixels using this view's display metrics.
     */
    private fun dpToPx(f: Float) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, resources.displayMetrics)

    private fun updateCropGeometry() {

        // Lines are inset by half the stroke width so the 3 dp stroke stays inside cropRect
        // instead of spilling half a line outside it.
        val halfLineWidth = 0.5f * cornerPaint.strokeWidth
        // Top-left: a vertical segment running up to the corner, then a horizontal segment running
        // right from it, each cornerLength long.
        with(topLeftLines) {

            set(
                0,
                cropRect.left + halfLineWidth,
            )
            set(
                1,
                cropRect.top + cornerLength + halfLineWidth,
            )
            set(
                2,
                cropRect.left + halfLineWidth,
            )
            set(
                3,
                cropRect.top + halfLineWidth,
            )

            set(
                4,
                cropRect.left + halfLineWidth,
            )
            set(
                5,
                cropRect.top + halfLineWidth,
            )
            set(
                6,
                cropRect.left + cornerLength + halfLineWidth,
            )
            set(
                7,
                cropRect.top + halfLineWidth,
            )
        }
        // Top-right: a horizontal segment ending at the corner, then a vertical segment running
        // down from it.
        with(topRightLines) {

            set(
                0,
                cropRect.right - halfLineWidth - cornerLength,
            )
            set(
                1,
                cropRect.top + halfLineWidth,
            )
            set(
                2,
                cropRect.right - halfLineWidth,
            )
            set(
                3,
                cropRect.top + halfLineWidth,
            )

            set(
                4,
                cropRect.right - halfLineWidth,
            )
            set(
                5,
                cropRect.top + halfLineWidth,
            )
            set(
                6,
                cropRect.right - halfLineWidth,
            )
            set(
                7,
                cropRect.top + halfLineWidth + cornerLength,
            )
        }
        // Bottom-right: a horizontal segment ending at the corner, then a vertical segment running
        // up from it.
        with(bottomRightLines) {

            set(
                0,
                cropRect.right - halfLineWidth - cornerLength,
            )
            set(
                1,
                cropRect.bottom - halfLineWidth,
            )
            set(
                2,
                cropRect.right - halfLineWidth,
            )
            set(
                3,
                cropRect.bottom - halfLineWidth,
            )

            set(
                4,
                cropRect.right - halfLineWidth,
            )
            set(
                5,
                cropRect.bottom - halfLineWidth,
            )
            set(
                6,
                cropRect.right - halfLineWidth,
            )
            set(
                7,
                cropRect.bottom - halfLineWidth - cornerLength,
            )
        }
        // Bottom-left: a vertical segment running down to the corner, then a horizontal segment
        // running right from it.
        with(bottomLeftLines) {

            set(
                0,
                cropRect.left + halfLineWidth,
            )
            set(
                1,
                cropRect.bottom - cornerLength - halfLineWidth,
            )
            set(
                2,
                cropRect.left + halfLineWidth,
            )
            set(
                3,
                cropRect.bottom - halfLineWidth,
            )

            set(
                4,
                cropRect.left + halfLineWidth,
            )
            set(
                5,
                cropRect.bottom - halfLineWidth,
            )
            set(
                6,
                cropRect.left + cornerLength + halfLineWidth,
            )
            set(
                7,
                cropRect.bottom - halfLineWidth,
            )
        }

        // Resize handle drawn near the bottom-right corner
        val baseX = cropRect.right - halfLineWidth - dpToPx(12f)
        // The glyph's origin sits 12 dp in from the inset bottom and right edges.
        val baseY = cropRect.bottom - halfLineWidth - dpToPx(12f)
        val halfGuideLength = dpToPx(6f)
        // From one base point the glyph draws a segment down, one to the right and one diagonally
        // down-right, each 6 dp along each axis.
        with(guideLines) {

            set(
                0,
                baseX,
            )
            set(
                1,
                baseY,
            )
            set(
                2,
                baseX,
            )
            set(
                3,
                baseY + halfGuideLength,
            )

            set(
                4,
                baseX,
            )
            set(
                5,
                baseY,
            )
            set(
                6,
                baseX + halfGuideLength,
            )
            set(
                7,
                baseY,
            )

            set(
                8,
                baseX,
            )
            set(
                9,
                baseY,
            )
            set(
                10,
                baseX + halfGuideLength,
            )
            set(
                11,
                baseY + halfGuideLength,
            )
        }
    }

    /**
     * Switches the corner and glyph paints between realTimeColor and primaryColor; onDraw also
     * hides the centre dot while this is true.
     */
    var realTimeMode = false
        set(value) {
            if (value) {
                cornerPaint.color = realTimeColor
                guidePaint.color = realTimeColor
            } else {
                cornerPaint.color = primaryColor
                guidePaint.color = primaryColor
            }
            field = value
            invalidate()
        }

    val cropBounds
        get() = Rect().also(cropRect::roundOut)

    public override fun onDraw(canvas: Canvas) {

        // The dim and the hole are drawn into an offscreen layer, so DST_OUT erases only the dim
        // and not the content behind this view.
        val layerRestoration: Int = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)
        // Black at alpha 0x4c, about 30 percent, over the whole layer.
        canvas.drawColor(0x4c000000, PorterDuff.Mode.SRC_OVER)
        canvas.drawRect(cropRect, clearPaint)
        // Compositing the layer back leaves the crop window undimmed; the lines below are drawn
        // after, directly on the canvas.
        canvas.restoreToCount(layerRestoration)
        canvas.drawLines(topLeftLines, cornerPaint)
        canvas.drawLines(topRightLines, cornerPaint)
        canvas.drawLines(bottomRightLines, cornerPaint)
        canvas.drawLines(bottomLeftLines, cornerPaint)
        canvas.drawLines(guideLines, guidePaint)

        if (!realTimeMode) {
            canvas.drawCircle(
                cropRect.centerX(),
                cropRect.centerY(),
                centerDotRadius,
                centerDotPaint,
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        // The rect is re-centred on each size change with its current size kept; its size is not
        // re-clamped to the new maxima here.
        cropCenterX = 0.5f * w
        cropCenterY = 0.5f * h
        cropRect.offsetTo(
            cropCenterX - 0.5f * cropRect.width(),
            cropCenterY - 0.5f * cropRect.height(),
        )
        updateCropGeometry()
        maxCropWidth = w - dpToPx(40f)
        maxCropHeight = h - dpToPx(400f)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {

        // Events the detector consumes end here, so dragging is cleared only on up or cancel
        // events it does not consume.
        return if (gestureDetector.onTouchEvent(event)) {
            true
        } else {
            when (event.actionMasked) {

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
            }
            super.onTouchEvent(event)
        }
    }
}
