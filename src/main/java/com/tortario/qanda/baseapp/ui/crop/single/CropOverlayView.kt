/*
 * Draws a crop frame over an image area and lets the user drag its edges and corners to resize it.
 * setImageRect stores the image bounds and seeds or clamps cropRect inside them. Touch moves then
 * shift and re-clamp individual edges. Every change is reported to the listener and redrawn by
 * onDraw as a dimmed overlay, a border and four corner marks. The two public getters express
 * cropRect as fractions of the image bounds.
 */
package com.tortario.qanda.baseapp.ui.crop.single

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ValueAnimator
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
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.baseapp.ui.crop.ResizeState
import com.tortario.qanda.baseapp.ui.crop.cornerTouchRadius
import com.tortario.qanda.baseapp.ui.crop.getResizeStates
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.resolveColorAttr

class CropOverlayView(
    context: Context,
    attrs: AttributeSet?
) :
    View(context, attrs) {

    /**
     * Returned unchanged as the second element of cropResultRatio.
     */
    private val originalRect = RectF()
    private val cropRect = RectF()


    /**
     * Smallest allowed crop width and height in pixels; it also sets the threshold below which an
     * image side is treated as too small to crop along.
     */
    private val minCropSize = 30.dpToPx

    /**
     * Offscreen layer for the dim effect, reused across frames until the view size changes.
     */
    private var overlayBitmap: Bitmap? = null
    private var overlayCanvas: Canvas? = null

    private val handleThickness = 3.dpToPx.toFloat()

    private var isDragging = false
    /**
     * Edges moved by the current gesture; it is replaced on every ACTION_DOWN.
     */
    private var resizeStates = listOf(ResizeState.EMPTY)

    /**
     * Written by setImageRect with the latest bounds and not read within this class.
     */
    private val lastImageRect = RectF()
    private val imageBounds = RectF()
    private val cornerPaint: Paint
    private val borderPaint: Paint

    private var lastTouchPoint = PointF()
    private var currentTouchPoint = PointF()
    private val dimPaint: Paint
    /**
     * SRC_OUT keeps source pixels scaled by one minus the existing destination alpha, so drawing
     * with it over the dim fill lessens the dim inside the crop area.
     */
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    private val animatorSet = AnimatorSet()

    private val rectEvaluator = RectEvaluator(cropRect)

    private val progressAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Status bar height from the window insets; a dragged top edge cannot go above it.
     */
    private var topInset = 0f

    /**
     * Crop edges as fractions of imageBounds: with bounds 0,200,1000,800 and crop 50,410,950,590
     * this gives 0.05, 0.35, 0.95, 0.65. A side shorter than minCropSize falls back to the full 0
     * to 1 range.
     */
    val cropRatioRectF: CroppedRectRatioParcel
            get() {
                return CroppedRectRatioParcel(
                        if (imageBounds.width() >= minCropSize)
                            ((cropRect.left - imageBounds.left) / (imageBounds.width()))
                        else
                            0f,
                        if (imageBounds.height() >= minCropSize)
                            ((cropRect.top - imageBounds.top) / (imageBounds.height()))
                        else
                            0f,
                        if (imageBounds.width() >= minCropSize)
                            ((cropRect.right - imageBounds.left) / (imageBounds.width()))
                        else
                            1f,
                        if (imageBounds.height() >= minCropSize)
                            ((cropRect.bottom - imageBounds.top) / (imageBounds.height()))
                        else
                            1f,
                )
            }
    /**
     * Same fractions as cropRatioRectF, returned as a RectF paired with originalRect.
     */
    val cropResultRatio: Pair<RectF, RectF>
        get() {
            return Pair(
                RectF(
                    if (imageBounds.width() >= minCropSize)
                        ((cropRect.left - imageBounds.left) / (imageBounds.width()))
                    else
                        0f,
                    if (imageBounds.height() >= minCropSize)
                        ((cropRect.top - imageBounds.top) / (imageBounds.height()))
                    else
                        0f,
                    if (imageBounds.width() >= minCropSize)
                        ((cropRect.right - imageBounds.left) / (imageBounds.width()))
                    else
                        1f,
                    if (imageBounds.height() >= minCropSize)
                        ((cropRect.bottom - imageBounds.top) / (imageBounds.height()))
                        else 1f
                ),
                originalRect
            )
        }

    private var imageRectListener: ((RectF?) -> Unit)? = null

    /**
     * The callback receives this view's own cropRect instance, so its values keep changing after
     * the call returns.
     */
    fun setImageRectListener(callback: (RectF?) -> Unit) {
        imageRectListener = callback
    }

    init {
        // Layout previews use fixed colors, and a running app resolves them from theme attributes.
        val controlColor = if (isInEditMode) {
            Color.parseColor("#FF6800")
        } else {
            resolveColorAttr(R.attr.colorPrimary, context)
        }
        val guideLineStrokeWidth = 1.dpToPx.toFloat()
        val borderColor = if (isInEditMode) {
            Color.parseColor("#FFFFFF")
        } else {
            resolveColorAttr(R.attr.colorSurface, context)
        }
        // Keeps the top edge of the crop area below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top.toFloat()
            // Insets are returned unchanged, so this listener only records the top inset.
            insets
        }
        cornerPaint = Paint().apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(2.dpToPx.toFloat())
            strokeWidth = handleThickness
            color = controlColor
        }

        borderPaint = Paint().apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(2.dpToPx.toFloat())
            strokeWidth = guideLineStrokeWidth
            color = borderColor
        }

        dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // Black at alpha 50 of 255, a light dim over everything outside the crop area.
            color = Color.argb(50, 0, 0, 0)
        }


    }

    override fun onDraw(canvas: Canvas) {
        // The overlay bitmap is created at the first draw, and again whenever the view size
        // changes.
        var bitmap = overlayBitmap
        // A size mismatch forces a new bitmap, and clearing overlayCanvas makes the next step wrap
        // the new bitmap instead of the old one.
        if (bitmap == null || bitmap.width != width || bitmap.height != height) bitmap =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                overlayBitmap = this
                overlayCanvas = null
            }
        if (overlayCanvas == null) {
            bitmap?.let {
                overlayCanvas = Canvas(it)
            }
        }

        overlayCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // The xfermode must be reset first, because the previous frame left clearXfermode set,
        // which would otherwise stop the full-view dim fill from showing.
        dimPaint.xfermode = null
        overlayCanvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        dimPaint.xfermode = clearXfermode
        overlayCanvas?.drawRect(cropRect, dimPaint)
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)

        // With a collapsed crop rect, as before any setImageRect, only the dim layer is drawn and
        // the frame and corners are skipped.
        if (cropRect.width() == 0f) return
        if (cropRect.height() == 0f) return

        canvas.drawRect(
            cropRect,
            borderPaint
        )

        // Each path is an L whose two arms run cornerTouchRadius along the edges from one corner,
        // in the order top-left, top-right, bottom-right, bottom-left.
        listOf(
            Path().apply {
                moveTo(cropRect.left, cropRect.top + cornerTouchRadius)
                lineTo(cropRect.left, cropRect.top)
                lineTo(cropRect.left + cornerTouchRadius, cropRect.top)
            },
            Path().apply {
                moveTo(cropRect.right - cornerTouchRadius, cropRect.top)
                lineTo(cropRect.right, cropRect.top)
                lineTo(cropRect.right, cropRect.top + cornerTouchRadius)
            },
            Path().apply {
                moveTo(cropRect.right - cornerTouchRadius, cropRect.bottom)
                lineTo(cropRect.right, cropRect.bottom)
                lineTo(cropRect.right, cropRect.bottom - cornerTouchRadius)
            },
            Path().apply {
                moveTo(cropRect.left + cornerTouchRadius, cropRect.bottom)
                lineTo(cropRect.left, cropRect.bottom)
                lineTo(cropRect.left, cropRect.bottom - cornerTouchRadius)
            },
        ).forEach { r ->
            canvas.drawPath(r, cornerPaint)

        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (isInEditMode) {

            // The preview image area is the middle three fifths of the height: a 1000 px tall view
            // gives 200 to 800.
            setImageRect(
                RectF(
                    0f,
                    measuredHeight / 5f,
                    measuredWidth.toFloat(),
                    measuredHeight * 4f / 5f
                )
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Determine resize state based on touch position
                resizeStates = cropRect.getResizeStates(event.x, event.y)
                // Returning false from ACTION_DOWN means no further events of that gesture reach
                // this view, so touches away from the frame pass through.
                isDragging = resizeStates.isNotEmpty()
                lastTouchPoint = PointF(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                currentTouchPoint = PointF(event.x, event.y)
                // Deltas are measured from the previous move event, not from the down point, so
                // each event applies only the increment since the last one.
                val dx = currentTouchPoint.x - lastTouchPoint.x
                val dy = currentTouchPoint.y - lastTouchPoint.y

                // A corner yields two states, so one move can shift two edges. Each edge is first
                // offset and then clamped.
                resizeStates.forEach {
                    when (it) {
                        ResizeState.TOP -> cropRect.top += dy
                        ResizeState.BOTTOM -> cropRect.bottom += dy
                        ResizeState.LEFT -> cropRect.left += dx
                        ResizeState.RIGHT -> cropRect.right += dx
                        ResizeState.EMPTY -> {}
                    }

                    when(it) {
                        ResizeState.LEFT -> {
                            // Left stays half a stroke inside the image, at least minCropSize left
                            // of right, and never below 0; the last coerce wins if they conflict.
                            // An image narrower than minCropSize pins left to the center minus
                            // minCropSize.
                            cropRect.left = if (imageBounds.width() >= minCropSize) {
                                cropRect.left.coerceAtLeast(imageBounds.left + handleThickness / 2)
                                    .coerceAtMost(cropRect.right - minCropSize)
                                    .coerceAtLeast(0f)
                            } else {
                                imageBounds.centerX() - minCropSize
                            }
                        }
                        ResizeState.TOP -> {
                            // Same as left, plus the status bar limit; bounds or inset win over
                            // the minimum size because they are applied after it, apart from the
                            // final 0 floor.
                            cropRect.top = if (imageBounds.height() >= minCropSize) {
                                cropRect.top.coerceAtLeast(imageBounds.top + handleThickness / 2)
                                    .coerceAtLeast(topInset + handleThickness / 2)
                                    .coerceAtMost(cropRect.bottom - minCropSize)
                                    .coerceAtLeast(0f)
                            } else {
                                imageBounds.centerY() - minCropSize
                            }
                        }
                        ResizeState.RIGHT -> {
                            cropRect.right = if (imageBounds.width() >= minCropSize) {
                                // The minimum-size rule is applied first, so the image bound and
                                // the view width take priority over it.
                                cropRect.right.coerceAtLeast(cropRect.left + minCropSize)
                                    .coerceAtMost(imageBounds.right - handleThickness / 2)
                                    .coerceAtMost(width.toFloat())
                            } else {
                                imageBounds.centerX() + minCropSize
                            }
                        }
                        ResizeState.BOTTOM -> {
                            cropRect.bottom = if (imageBounds.height() >= minCropSize) {
                                cropRect.bottom.coerceAtLeast(cropRect.top + minCropSize)
                                    .coerceAtMost(imageBounds.bottom - handleThickness / 2)
                                    .coerceAtMost(height.toFloat())
                            } else {
                                // For short images, top and bottom together form a fixed band
                                // twice minCropSize tall centered on the image.
                                imageBounds.centerY() + minCropSize
                            }
                        }
                        ResizeState.EMPTY -> {}
                    }
                }
                // Saving this point makes the next move use only the new increment.
                lastTouchPoint = currentTouchPoint
                imageRectListener?.invoke(cropRect)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                isDragging = false
            }
        }
        // While a drag is active the parent is told not to intercept, so a scrolling container
        // cannot take over the gesture.
        parent.requestDisallowInterceptTouchEvent(isDragging)
        return isDragging
    }

    fun setImageRect(currImageRect: RectF) {
        // Bounds with zero area are ignored, leaving the current crop and bounds as they were.
        if (currImageRect.width() * currImageRect.height() == 0f) return
        animatorSet.cancel()
        imageBounds.set(currImageRect)
        cropRect.apply {
            // A first call or collapsed crop is seeded at 5% inset horizontally and 35%
            // vertically: bounds 0,200,1000,800 give 50,410,950,590.
            if (width() * height() == 0f) {
                set(
                        currImageRect.left + currImageRect.width() * 0.05f,
                        currImageRect.top + currImageRect.height() * 0.35f,
                        currImageRect.right - currImageRect.width() * 0.05f,
                        currImageRect.bottom - currImageRect.height() * 0.35f
                )
            }
            // An existing crop is kept and only pulled back inside the new bounds, so repeated
            // calls preserve the user's selection where possible.
            left = if (currImageRect.width() >= minCropSize) {
                left.coerceAtLeast(currImageRect.left)
                    .coerceAtMost(right - minCropSize)
            } else {
                currImageRect.centerX() - minCropSize
            }
            top = if (currImageRect.height() >= minCropSize) {
                // Here the image top is applied after the minimum-size limit, so the bound wins if
                // they conflict.
                top.coerceAtMost(bottom - minCropSize)
                    .coerceAtLeast(currImageRect.top)
            } else {
                currImageRect.centerY() - minCropSize
            }
            right = if (currImageRect.width() >= minCropSize) {
                right.coerceAtLeast(left + minCropSize)
                    .coerceAtMost(currImageRect.right)
            } else {
                currImageRect.centerX() + minCropSize
            }
            bottom = if (currImageRect.height() >= minCropSize) {
                bottom.coerceAtLeast(top + minCropSize)
                    .coerceAtMost(currImageRect.bottom)
            } else {
                currImageRect.centerY() + minCropSize
            }

        }
        // The listener and redraw run even when the crop rect did not change, since the bounds may
        // have changed.
        lastImageRect.set(currImageRect)
        imageRectListener?.invoke(cropRect)
        invalidate()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
