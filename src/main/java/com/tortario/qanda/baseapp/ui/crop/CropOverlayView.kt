/*
 * Draws a dark overlay across the whole view with a lighter crop rectangle and corner marks, and
 * lets the user drag the rectangle's edges with touch. The host first calls setImageRect with the
 * on-screen image bounds, which fixes the limits and, if no crop exists yet, creates one. Touch
 * moves and setCropRatio then change the shared cropRect in place. Each change calls the
 * registered listener with cropRect and redraws. cropRatioRectF turns the current crop back into
 * fractions of the image rect.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.animation.AnimatorSet
import android.animation.ValueAnimator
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
import android.view.MotionEvent
import android.view.View

import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.baseapp.util.getThemeValue

import androidx.core.view.ViewCompat

class CropOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    companion object {
        const val UNSET = 0
    }

    /**
     * Offscreen layer that holds the dim overlay; onDraw rebuilds it whenever the view size
     * changes.
     */
    private var overlayBitmap: Bitmap? = null
    private var overlayCanvas: Canvas? = null
    /**
     * Held in view coordinates and changed in place; the listener is always handed this same
     * instance, not a copy.
     */
    val cropRect = RectF()
    /**
     * Smallest allowed crop width and height. It is also the threshold below which an image axis
     * counts as too small, which switches clamping to a fixed band around the image centre.
     */
    private val minCropSize = 30.dpToPx
    private val strokeWidth = 3.dpToPx.toFloat()

    /**
     * Edges moved by the current gesture, chosen on ACTION_DOWN; EMPTY matches no edge, so a move
     * with only EMPTY changes nothing.
     */
    private var cropStates: List<CropState> = listOf(CropState.EMPTY)
    private var cornerPaint: Paint
    private var borderPaint: Paint
    private val cornerLength = 8.dpToPx.toFloat()
    /**
     * Half-width of the grab band around each edge, three corner lengths (24 dp).
     */
    private val touchRadius = cornerLength * 3
    /**
     * True while a gesture owns an edge; it is returned from onTouchEvent and stops the parent
     * from intercepting.
     */
    private var dragging = false

    // Upper bound for the crop rect's top edge, updated by the window insets listener
    internal var minTop = 0.0f
    private var lastTouch: PointF = PointF()
    private var currentTouch: PointF = PointF()
    private val overlayPaint: Paint
    /**
     * SRC_OUT keeps the source only where the layer is transparent, scaling it by one minus the
     * layer's alpha. Over the 178-alpha dim this gives about 178 × 77 / 255 ≈ 54, so the crop area
     * ends up much lighter.
     */
    private val clearMode: PorterDuffXfermode

    private var rectListener: ((rect: RectF) -> Unit)? = null

    init {
        val colorPrimary =
            if (isInEditMode) Color.parseColor("#FF6800") else context.getThemeValue(R.attr.colorPrimary)
        val divider = 1.dpToPx.toFloat()
        val colorSurface =
            if (isInEditMode) Color.parseColor("#FFFFFF") else context.getThemeValue(R.attr.colorSurface)

        cornerPaint = Paint().apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(2.dpToPx.toFloat())

            strokeWidth = this@CropOverlayView.strokeWidth
            color = colorPrimary
        }

        borderPaint = Paint().apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            pathEffect = CornerPathEffect(2.dpToPx.toFloat())

            strokeWidth = divider
            color = colorSurface
        }
        overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Alpha 178 of 255, roughly 70% opaque black.
        overlayPaint.color = Color.argb(178, 0, 0, 0)
        clearMode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

        ViewCompat.setOnApplyWindowInsetsListener(this, ActionBarInsetsListener(this, context))
    }

    /**
     * Each edge becomes its offset from the image origin divided by the image size. For example,
     * image (0,100,400,300) and crop (100,150,300,250) give (0.25, 0.25, 0.75, 0.75). An image
     * axis shorter than minCropSize reports the full 0..1 range.
     */
    val cropRatioRectF: CroppedRectRatioParcel
        get() {
            val left =
                if (imageRect.width() >= minCropSize) (cropRect.left - imageRect.left) / imageRect.width() else 0f
            val top =
                if (imageRect.height() >= minCropSize) (cropRect.top - imageRect.top) / imageRect.height() else 0f
            val right =
                if (imageRect.width() >= minCropSize) (cropRect.right - imageRect.left) / imageRect.width() else 1f
            val bottom =
                if (imageRect.height() >= minCropSize) (cropRect.bottom - imageRect.top) / imageRect.height() else 1f
            return CroppedRectRatioParcel(left, top, right, bottom)
        }

    override fun onDraw(canvas: Canvas) {
        // The old bitmap is recycled and the canvas cleared, so the next step binds a new canvas
        // to the new bitmap.
        if (overlayBitmap == null || overlayBitmap!!.width != width || overlayBitmap!!.height != height) {
            overlayBitmap?.recycle()
            overlayBitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            overlayCanvas = null
        }
        val bmpCanvas: Canvas?
        if (overlayCanvas == null && overlayBitmap != null) {
            overlayCanvas = Canvas(overlayBitmap!!)
        }
        bmpCanvas = overlayCanvas
        // Dim the whole view, then cut the crop rect out of the dimmed layer
        bmpCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // The xfermode must be reset because the previous frame left clearMode set on this shared
        // paint.
        overlayPaint.xfermode = null
        bmpCanvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        overlayPaint.xfermode = clearMode
        bmpCanvas?.drawRect(cropRect, overlayPaint)
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)

        // A zero-size crop draws only the dim layer, with no border or corner marks.
        if (cropRect.width() == 0f || cropRect.height() == 0f) return

        canvas.drawRect(cropRect, borderPaint)
        // Four L-shaped marks, each with two arms cornerLength long that run from a corner along
        // its two edges.
        val path = ArrayList<Path>()
        var p = PointF(cropRect.left, cropRect.top)
        path.add(Path().apply {
            moveTo(p.x, p.y + cornerLength)
            lineTo(p.x, p.y)
            lineTo(p.x + cornerLength, p.y)
        })
        p = PointF(cropRect.right, cropRect.top)
        path.add(Path().apply {
            moveTo(p.x - cornerLength, p.y)
            lineTo(p.x, p.y)
            lineTo(p.x, p.y + cornerLength)
        })
        p = PointF(cropRect.right, cropRect.bottom)
        path.add(Path().apply {
            moveTo(p.x - cornerLength, p.y)
            lineTo(p.x, p.y)
            lineTo(p.x, p.y - cornerLength)
        })
        p = PointF(cropRect.left, cropRect.bottom)
        path.add(Path().apply {
            moveTo(p.x + cornerLength, p.y)
            lineTo(p.x, p.y)
            lineTo(p.x, p.y - cornerLength)
        })
        for (pth in path) canvas.drawPath(
            pth,
            cornerPaint
        )
    }

    /**
     * Only in the layout editor: a sample image rect covering the middle three fifths of the
     * height, so the preview shows a crop.
     */
    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode) {
            setImageRect(
                RectF(
                    0f,
                    measuredHeight / 5f,
                    measuredWidth.toFloat(),
                    4f * measuredHeight / 5f
                )
            )
        }
    }

    /**
     * Every edge band reaches touchRadius past its two ends, so a touch near a corner falls in two
     * bands and drags both edges at once.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val tx = event.x
                val ty = event.y
                val rLeft =
                    RectF(
                        cropRect.left - touchRadius, cropRect.top - touchRadius,
                        cropRect.left + touchRadius, cropRect.bottom + touchRadius
                    )
                val rTop =
                    RectF(
                        cropRect.left - touchRadius, cropRect.top - touchRadius,
                        cropRect.right + touchRadius, cropRect.top + touchRadius
                    )
                val rRight =
                    RectF(
                        cropRect.right - touchRadius, cropRect.top - touchRadius,
                        cropRect.right + touchRadius, cropRect.bottom + touchRadius
                    )
                val rBottom =
                    RectF(
                        cropRect.left - touchRadius, cropRect.bottom - touchRadius,
                        cropRect.right + touchRadius, cropRect.bottom + touchRadius
                    )
                val currentCropStates = HashSet<CropState>()
                // Bands are tested in left, top, right, bottom order, and an edge is skipped if
                // its opposite is already chosen. On a crop narrower than twice touchRadius, a
                // touch inside both side bands therefore picks LEFT only, and likewise TOP over
                // BOTTOM.
                for ((i, r) in listOf(rLeft, rTop, rRight, rBottom).withIndex()) {
                    if (r.contains(tx, ty)) {
                        when (i) {
                            0 -> if (!currentCropStates.contains(CropState.RIGHT)) currentCropStates.add(
                                CropState.LEFT
                            )
                            1 -> if (!currentCropStates.contains(CropState.BOTTOM)) currentCropStates.add(
                                CropState.TOP
                            )
                            2 -> if (!currentCropStates.contains(CropState.LEFT)) currentCropStates.add(
                                CropState.RIGHT
                            )
                            3 -> if (!currentCropStates.contains(CropState.TOP)) currentCropStates.add(
                                CropState.BOTTOM
                            )
                            else -> currentCropStates.add(
                                CropState.EMPTY
                            )
                        }
                    }
                }
                cropStates = currentCropStates.toList()
                // If no edge was hit, returning false on ACTION_DOWN means the rest of the gesture
                // is not delivered here.
                dragging = cropStates.isNotEmpty()
                lastTouch = PointF(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> dragging = false
            MotionEvent.ACTION_MOVE -> {
                currentTouch = PointF(event.x, event.y)
                // The delta is measured from the previous event, not from the gesture start, so
                // each move adds an increment.
                val dx = currentTouch.x - lastTouch.x
                val dy = currentTouch.y - lastTouch.y
                for (state in cropStates) {
                    when (state) {
                        CropState.LEFT -> {
                            cropRect.left += dx
                            // The later coercions win. The edge stays at least half a stroke
                            // inside the image, keeps minCropSize from the right edge, and never
                            // goes below 0. For example, with image left 0, stroke 6 px and
                            // minCropSize 90 px, a drag to -20 lands at 3. A too-narrow image pins
                            // the edge to centerX - minCropSize.
                            cropRect.left =
                                if (imageRect.width() >= minCropSize) cropRect.left.coerceAtLeast(
                                    imageRect.left + strokeWidth / 2
                                ).coerceAtMost(cropRect.right - minCropSize).coerceAtLeast(0f) else
                                    imageRect.centerX() - minCropSize
                        }
                        CropState.TOP -> {
                            cropRect.top += dy
                            // Besides the image top, the top edge also stays half a stroke below
                            // minTop, so it cannot move under the inset area.
                            cropRect.top =
                                if (imageRect.height() >= minCropSize) cropRect.top.coerceAtLeast(
                                    imageRect.top + strokeWidth / 2
                                ).coerceAtLeast(minTop + strokeWidth / 2)
                                    .coerceAtMost(cropRect.bottom - minCropSize)
                                    .coerceAtLeast(0f) else imageRect.centerY() - minCropSize
                        }
                        CropState.RIGHT -> {
                            cropRect.right += dx
                            // The right edge is also capped at the view width, mirroring the zero
                            // floor on the left.
                            cropRect.right =
                                if (imageRect.width() >= minCropSize) cropRect.right.coerceAtLeast(
                                    cropRect.left + minCropSize
                                ).coerceAtMost(imageRect.right - strokeWidth / 2)
                                    .coerceAtMost(width.toFloat()) else imageRect.centerX() + minCropSize
                        }
                        CropState.BOTTOM -> {
                            cropRect.bottom += dy
                            cropRect.bottom =
                                if (imageRect.height() >= minCropSize) cropRect.bottom.coerceAtLeast(
                                    cropRect.top + minCropSize
                                ).coerceAtMost(imageRect.bottom - strokeWidth / 2)
                                    .coerceAtMost(height.toFloat()) else imageRect.centerY() + minCropSize
                        }
                        else -> {}
                    }
                }
                // lastTouch moves on even when an edge was clamped, so an edge held at its limit
                // follows the finger back as soon as the finger reverses.
                lastTouch = currentTouch
                // Called on every move event with the live rect.
                rectListener?.invoke(cropRect)
                invalidate()
            }
        }
        // Sent on every event, so scrolling parents get control back after ACTION_UP or a missed
        // ACTION_DOWN.
        parent.requestDisallowInterceptTouchEvent(dragging)
        return dragging
    }

    private val animator = ValueAnimator.ofFloat(0f, 1f)
    private val animatorSet = AnimatorSet()
    private val rectEvaluator = RectFEvaluator(cropRect)

    private val lastImageRect: RectF = RectF()
    private val imageRect: RectF = RectF()

    /**
     * An image rect with zero area is ignored, and the crop keeps its previous limits.
     */
    fun setImageRect(currImageRect: RectF) {
        if (currImageRect.width() * currImageRect.height() == 0f) return

        animatorSet.cancel()

        imageRect.set(currImageRect)

        // The first crop is inset 5% from the sides and 35% from the top and bottom. For example,
        // a 1000x2000 image at 0,0 gives (50,700,950,1300).
        if (cropRect.width() * cropRect.height() == 0f) {
            cropRect.set(
                currImageRect.left + 0.05f * currImageRect.width(),
                currImageRect.top + 0.35f * currImageRect.height(),
                currImageRect.right - 0.05f * currImageRect.width(),
                currImageRect.bottom - 0.35f * currImageRect.height()
            )
        }

        // The existing crop is clamped into the new image rect edge by edge. Each step uses values
        // already set by the steps before it. Unlike touch moves, no half-stroke margin or minTop
        // applies here.
        cropRect.left =
            if (currImageRect.width() >= minCropSize) cropRect.left.coerceAtLeast(currImageRect.left)
                .coerceAtMost(cropRect.right - minCropSize) else
                currImageRect.centerX() - minCropSize
        cropRect.top =
            if (currImageRect.height() >= minCropSize) cropRect.top.coerceAtMost(cropRect.bottom - minCropSize)
                .coerceAtLeast(
                    currImageRect.top
                ) else currImageRect.centerY() - minCropSize
        cropRect.right =
            if (currImageRect.width() >= minCropSize) cropRect.right.coerceAtLeast(cropRect.left + minCropSize)
                .coerceAtMost(
                    currImageRect.right
                ) else currImageRect.centerX() + minCropSize
        cropRect.bottom =
            if (currImageRect.height() >= minCropSize) cropRect.bottom.coerceAtLeast(cropRect.top + minCropSize)
                .coerceAtMost(
                    currImageRect.bottom
                ) else currImageRect.centerY() + minCropSize

        lastImageRect.set(currImageRect)

        // Notifies the listener even when nothing was clamped, so the host always sees the rect
        // that results from the new image bounds.
        rectListener?.invoke(cropRect)
        invalidate()
    }

    /**
     * Sets the crop from fractions of the image rect, for example (0.25, 0.5, 0.75, 1) on a 400x200
     * image at 0,0 gives (100, 100, 300, 200). Ignored until the image rect is known.
     */
    fun setCropRatio(left: Float, top: Float, right: Float, bottom: Float) {
        if (imageRect.width() * imageRect.height() == 0f) return
        animatorSet.cancel()
        // The fractions are not clamped, so values outside 0..1 place edges outside the image and
        // ignore minCropSize.
        cropRect.set(
            imageRect.left + left * imageRect.width(),
            imageRect.top + top * imageRect.height(),
            imageRect.left + right * imageRect.width(),
            imageRect.top + bottom * imageRect.height()
        )
        rectListener?.invoke(cropRect)
        invalidate()
    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    fun setImageRectListener(callback: (rect: RectF) -> Unit) {
        rectListener = callback
    }

    enum class CropState {
        EMPTY,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }
}
