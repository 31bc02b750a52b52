/*
 * Draws and edits a set of rectangular crop areas laid over an image inside the view's image rect.
 * Taps toggle an area's selection, drags move it or resize its edges, a long press reports its
 * index, and an add mode drops a new square. onDraw dims everything outside the areas and numbers
 * the selected ones by their order in cropAreas. Touch handling shares state across events: the
 * area grabbed on ACTION_DOWN sets the mode and the last point that later ACTION_MOVE and
 * ACTION_UP events use. setImageRect or setImageRectRatio must supply the image rect before ratios
 * are read back through getCropResultRatio.
 */
package com.tortario.qanda.baseapp.ui.crop.multi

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
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.ui.crop.CropViewListener
import com.tortario.qanda.baseapp.ui.crop.ResizeState
import com.tortario.qanda.baseapp.ui.crop.SelectType
import com.tortario.qanda.baseapp.ui.crop.cornerTouchRadius
import com.tortario.qanda.baseapp.ui.crop.getResizeStates
import com.tortario.qanda.baseapp.ui.crop.touchRadius
import com.tortario.qanda.baseapp.util.dpToPx
import com.tortario.qanda.baseapp.util.getThemeColor
import kotlin.math.abs

class MultiCropOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * One crop area. originRatio holds view-pixel coordinates, since hit tests and drawing use it
     * directly. autoCropRatio is passed from setImageRectRatio to getCropResultRatio unchanged. As
     * a data class it compares by value, including the mutable selected flag, and the remove,
     * indexOf and == lookups below rely on that.
     */
    data class CropArea(
        val originRatio: RectF,
        val autoCropRatio: RectF,
        var selected: Boolean
    ) {
        /**
         * Builds an area with an empty autoCropRatio.
         */
        constructor(rect: RectF, selected: Boolean) : this(rect, RectF(), selected)
    }

    /**
     * NONE covers a tap that may still become a drag. RESIZE and MOVE are set by the gesture in
     * progress, and ADD makes the next ACTION_DOWN create an area.
     */
    private enum class Mode {
        NONE, RESIZE, MOVE, ADD
    }

    private var cropViewListener: CropViewListener? = null
    private var imageRectListener: ((imageRect: RectF) -> Unit)? = null

    /**
     * Edit mode uses a fixed color in place of the theme lookup.
     */
    private val outlineColor = if (isInEditMode) Color.parseColor("#FF6800")
    else getThemeColor(R.attr.colorTerciary, context)

    private var touchMode = Mode.NONE

    var cropAreas: List<CropArea> = emptyList()
    /**
     * Extra lower bound for an area's top when it is resized, and for portrait image rects in
     * setImageRectRatio.
     */
    var minTopOffset = 0f

    /**
     * Set by a long press so the rest of that gesture's MOVE and UP events are ignored. Cleared on
     * the next ACTION_DOWN.
     */
    private var longPressed = false
    /**
     * onTouchEvent feeds every event to this detector first, so a long press can fire while the
     * finger rests on an area.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            super.onLongPress(e)
            // The topmost area under the finger wins.
            val area = cropAreas.reversed().firstOrNull {
                RectF(it.originRatio).let { rect ->
                    rect.inset(-touchRadius, -touchRadius)
                    rect.contains(e.x, e.y)
                }
            } ?: return
            // indexOf matches by value, so the index reported is that of the first area equal to
            // the hit one.
            cropAreas.indexOf(area).takeIf { it > -1 }?.also {
                longPressed = true
                // Dropping the grabbed area stops a drag from going on after the long press.
                selectedArea = null
                cropViewListener?.onAreaLongPressed(it)
            }
        }
    })

    private val imageRect = RectF()
    /**
     * The area grabbed by the current gesture. It shares its originRatio with the list entry, so
     * edits change the entry's rect directly.
     */
    private var selectedArea: MultiCropOverlayView.CropArea? = null

    private val minSizePx = dpToPx(32)
    private val addSizePx = dpToPx(60)

    private val strokeWidthPx = dpToPx(3).toFloat()

    /**
     * Sized from width and height on first draw and recreated when the view size changes. A zero
     * size there makes createBitmap throw.
     */
    private lateinit var transparentFrame: Bitmap
    private lateinit var transparentCanvas: Canvas

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        // A 75/255 black veil over everything outside the crop areas.
        color = Color.argb(75, 0, 0, 0)
    }

    private val clearPaint = Paint().apply {
        isAntiAlias = true
        // CLEAR erases pixels to transparent, so it is used only on the offscreen bitmap to punch
        // holes in the veil.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val selectedFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        // Alpha is (255 * 0.05).toInt() = 12, a faint tint inside selected areas.
        color = Color.argb((255 * 0.05f).toInt(), 0xED, 0x50, 0)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }

    private val textPaint = Paint().apply {
        style = Paint.Style.FILL
        pathEffect = CornerPathEffect(dpToPx(2).toFloat())
        strokeWidth = strokeWidthPx
        color = Color.parseColor("#FFFFFF")
        textAlign = Paint.Align.CENTER
        textSize = dpToPx(11).toFloat()
    }

    private val strokePaint = Paint().apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        pathEffect = CornerPathEffect(dpToPx(3).toFloat())
        strokeWidth = strokeWidthPx
        color = outlineColor
    }

    private val circlePaint = Paint().apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
        pathEffect = CornerPathEffect(dpToPx(2).toFloat())
        strokeWidth = strokeWidthPx
        color = outlineColor
    }

    private val borderPaint = Paint().apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
        pathEffect = CornerPathEffect(dpToPx(2).toFloat())
        strokeWidth = dpToPx(1).toFloat()
        color =
            if (isInEditMode) Color.parseColor("#FFFFFF") else getThemeColor(R.attr.textColorLowEmphasis, context)
    }

    private val areaFillPaint = Paint(borderPaint).apply {
        color = Color.TRANSPARENT
    }

    /**
     * Corner marks for unselected areas. Selected ones use strokePaint.
     */
    private val cornerPaint = Paint(strokePaint).apply {
        color = getThemeColor(R.attr.lineColorEmphasizedStaticAlpha, context)
    }

    /**
     * Edges being dragged in the current RESIZE gesture, as returned by getResizeStates on
     * ACTION_DOWN.
     */
    private var resizeStates: List<ResizeState> = listOf(ResizeState.EMPTY)

    /**
     * downPoint is used only for the drag-slop test. lastPoint is updated on every move, so each
     * move applies only the delta since the previous event.
     */
    private var downPoint = PointF()
    private var lastPoint = PointF()
    private var currentPoint = PointF()

    init {
        // The listener hands the insets back unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> insets }
        // A throwaway text view is used only to read the Overline text appearance, so its size and
        // typeface can be copied into textPaint for the badge numbers.
        AppCompatTextView(context, null).apply {
            setTextAppearance(
                context,
                com.google.android.material.R.style.TextAppearance_MaterialComponents_Overline
            )
            textPaint.textSize = this.textSize
            textPaint.typeface = this.typeface
        }
    }

    /**
     * Draws a round badge of radius 8dp centered 12dp in from the area's top-right corner. A null
     * index gives a plain badge in another color with no text. Otherwise the badge shows index +
     * 1.
     */
    private fun drawIndexBadge(canvas: Canvas, area: RectF, index: Int?) {
        val inset = dpToPx(8).toFloat()
        val cx = area.right - inset - dpToPx(4)
        val cy = area.top + inset + dpToPx(4)
        val r = inset

        val paint = if (index != null) circlePaint else Paint(circlePaint).apply {
            color = getThemeColor(R.attr.lineColorEmphasizedStatic, context)
        }
        canvas.drawCircle(cx, cy, r, paint)

        // Shifts the baseline by half of ascent + descent, so the digits are centered vertically
        // on cy.
        val textY = cy - (textPaint.ascent() + textPaint.descent()) / 2
        if (index != null) {
            canvas.drawText((index + 1).toString(), cx, textY, textPaint)
        }
    }

    /**
     * Builds four open L-shaped corner marks, in the order top-left, top-right, bottom-right,
     * bottom-left. Each runs along one edge, curves around the corner with a 6dp radius and ends
     * cornerTouchRadius along the other edge.
     */
    private fun buildCornerPaths(area: RectF): List<Path> {
        val cornerRadius = dpToPx(6).toFloat()
        val lineLength = cornerTouchRadius
        val innerLength = lineLength - cornerRadius
        // Control point distance for approximating a quarter circle with a cubic Bezier curve.
        val k = cornerRadius * 0.5522848f

        fun cornerPath(lineStartX: Float, lineStartY: Float, lineEndX: Float,
                       lineEndY: Float, cubicEndX: Float, cubicEndY: Float,
                       cp1x: Float, cp1y: Float, cp2x: Float, cp2y: Float,
                       edgeEndX: Float, edgeEndY: Float
        ) = Path().apply {
            moveTo(lineStartX, lineStartY)
            lineTo(lineEndX, lineEndY)
            cubicTo(cp1x, cp1y, cp2x, cp2y, cubicEndX, cubicEndY)
            lineTo(edgeEndX, edgeEndY)
        }

        return listOf(
            cornerPath(
                area.left, area.top + lineLength, area.left, area.top + innerLength,
                area.left + cornerRadius, area.top,
                area.left, area.top + lineLength - cornerRadius - k,
                area.left + cornerRadius - k, area.top,
                area.left + lineLength, area.top
            ),
            cornerPath(
                area.right, area.top + lineLength, area.right, area.top + innerLength,
                area.right - cornerRadius, area.top,
                area.right, area.top + lineLength - cornerRadius - k,
                area.right - cornerRadius + k, area.top,
                area.right - lineLength, area.top
            ),
            cornerPath(
                area.right, area.bottom - lineLength, area.right, area.bottom - innerLength,
                area.right - cornerRadius, area.bottom,
                area.right, area.bottom - lineLength + cornerRadius + k,
                area.right - cornerRadius + k, area.bottom,
                area.right - lineLength, area.bottom
            ),
            cornerPath(
                area.left, area.bottom - lineLength, area.left, area.bottom - innerLength,
                area.left + cornerRadius, area.bottom,
                area.left, area.bottom - lineLength + cornerRadius + k,
                area.left + cornerRadius - k, area.bottom,
                area.left + lineLength, area.bottom
            )
        )
    }

    private fun countSelected(onlySelected: Boolean) = if (onlySelected) {
        cropAreas.count { it.selected }
    } else {
        cropAreas.size
    }

    /**
     * Selects up to count of the given areas that are not yet selected. Each one is moved to the
     * end of cropAreas in turn, so the newly selected areas get the highest badge numbers.
     */
    fun selectAt(count: Int, unSelectAreas: List<MultiCropOverlayView.CropArea>) {
        val areas = unSelectAreas.filter { !it.selected }
        areas.take(count).forEach {
            it.selected = true
            cropAreas = cropAreas.toMutableList().apply {
                remove(it)
                add(it)
            }
        }
    }

    /**
     * Maps each selected area, in list order, to fractions of imageRect, paired with its
     * autoCropRatio. For example, imageRect (100,200,500,600) and area (200,300,400,500) give
     * (0.25,0.25,0.75,0.75). If an image side is shorter than minSizePx, that axis falls back to
     * the full 0..1 range.
     */
    fun getCropResultRatio() = cropAreas.filter { it.selected }.map { area ->
        val originRect = area.originRatio
        val imageRect = imageRect
        val left = if (imageRect.width() >= minSizePx) {
            (originRect.left - imageRect.left) / imageRect.width()
        } else 0f
        val top = if (imageRect.height() >= minSizePx) {
            (originRect.top - imageRect.top) / imageRect.height()
        } else 0f
        val right = if (imageRect.width() >= minSizePx) {
            (originRect.right - imageRect.left) / imageRect.width()
        } else 1f
        val bottom = if (imageRect.height() >= minSizePx) {
            (originRect.bottom - imageRect.top) / imageRect.height()
        } else 1f
        RectF(left, top, right, bottom) to area.autoCropRatio
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The offscreen frame is rebuilt only when the view size no longer matches the bitmap.
        if (!::transparentFrame.isInitialized ||
            transparentFrame.width != width || transparentFrame.height != height
        ) {
            transparentFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            transparentCanvas = Canvas(transparentFrame)
        }

        // Clears last frame's veil before redrawing it.
        transparentCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        transparentCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        cropAreas.forEach { cropArea ->
            transparentCanvas.drawRoundRect(cropArea.originRatio,
                dpToPx(6).toFloat(), dpToPx(6).toFloat(), clearPaint)
            if (cropArea.selected) {
                transparentCanvas.drawRoundRect(cropArea.originRatio,
                    dpToPx(6).toFloat(), dpToPx(6).toFloat(), selectedFillPaint)
            }
        }
        canvas.drawBitmap(transparentFrame, 0f, 0f, null)

        val unSelected = cropAreas.filter { !it.selected }
        val selected = cropAreas.filter { it.selected }

        // Unselected areas are drawn first so selected ones paint over them. Areas with zero width
        // or height are skipped here but not in the selected pass.
        unSelected.forEach { cropArea ->
            val area = cropArea.originRatio.takeIf {
                it.width() != 0f && it.height() != 0f
            } ?: return@forEach
            canvas.drawRoundRect(area,
                dpToPx(6).toFloat(), dpToPx(6).toFloat(), areaFillPaint)
            buildCornerPaths(area).forEach { path ->
                canvas.drawPath(path, cornerPaint)
            }
            drawIndexBadge(canvas, area, null)
        }

        // The badge number is the area's position among selected areas in cropAreas, so reordering
        // the list renumbers them.
        selected.forEachIndexed { index, cropArea ->
            val area = cropArea.originRatio
            canvas.drawRoundRect(area,
                dpToPx(6).toFloat(), dpToPx(6).toFloat(), borderPaint)
            buildCornerPaths(area).forEach { path ->
                canvas.drawPath(path, strokePaint)
            }
            drawIndexBadge(canvas, area, index)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // In the layout preview the image rect is the middle three fifths of the height, for
        // example 200..800 for a 1000px-tall view.
        if (isInEditMode) {
            setImageRect(RectF(0f, measuredHeight / 5f, measuredWidth.toFloat(), measuredHeight * 4f / 5))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        gestureDetector.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                longPressed = false
                when (touchMode) {
                    Mode.NONE, Mode.RESIZE, Mode.MOVE -> {
                        // Searches from the end of the list so the area added or moved last wins.
                        // Each rect is grown by touchRadius on every side, so touches just outside
                        // an edge still hit.
                        val area = cropAreas.reversed().firstOrNull {
                            RectF(it.originRatio).let { rect ->
                                rect.inset(-touchRadius, -touchRadius)
                                rect.contains(event.x, event.y)
                            }
                        }
                        if (area != null) {
                            // Shares the rect with the touched area, so edits apply to it directly.
                            selectedArea = CropArea(
                                area.originRatio, area.autoCropRatio, area.selected
                            )
                            // Non-empty states mean the touch is near an edge or corner and starts
                            // a resize. Otherwise the mode stays NONE until the slop test turns it
                            // into a move.
                            resizeStates = getResizeStates(area.originRatio, event.x, event.y)
                            touchMode = if (resizeStates.isNotEmpty()) {
                                cropViewListener?.onResizeStarted()
                                Mode.RESIZE
                            } else Mode.NONE
                            downPoint = PointF(event.x, event.y)
                            lastPoint = PointF(event.x, event.y)
                        } else {
                            selectedArea = null
                            touchMode = Mode.NONE
                        }
                    }

                    // Places an addSizePx square with its top-left corner at the touch, clamped so
                    // the square lies inside imageRect. coerceIn throws if imageRect is smaller
                    // than addSizePx on either side. The square is selected unless the listener
                    // reports the limit reached, and onAreaAdded receives the resulting selected
                    // count.
                    Mode.ADD -> {
                        val left = event.x.coerceIn(
                            imageRect.left, imageRect.right - addSizePx
                        )
                        val top = event.y.coerceIn(
                            imageRect.top, imageRect.bottom - addSizePx
                        )
                        val currentCount = countSelected(true)
                        val isLimitReached =
                            cropViewListener?.isLimitReached(currentCount) == true
                        cropAreas = cropAreas.toMutableList().apply {
                            add(
                                CropArea(
                                    RectF(
                                        left, top,
                                        left + addSizePx, top + addSizePx
                                    ), selected = !isLimitReached
                                )
                            )
                        }
                        cropViewListener?.onAreaAdded(
                            if (isLimitReached) currentCount else currentCount + 1
                        )
                        invalidate()
                        // Resetting the mode means each tap in ADD mode adds only one area.
                        touchMode = Mode.NONE
                    }
                }

            }

            MotionEvent.ACTION_MOVE -> {
                if (longPressed) {
                    return true
                }
                val currPoint = PointF(event.x, event.y)
                if (touchMode == Mode.NONE) {
                    val touchSlop = dpToPx(5).toFloat()
                    val diffX = abs(currPoint.x - downPoint.x)
                    val diffY = abs(currPoint.y - downPoint.y)
                    // Equivalent to either axis moving more than 5dp from the down point. After
                    // that the gesture counts as a move, not a tap.
                    if (diffX > touchSlop && (currPoint.x < downPoint.x) ||
                        diffX > touchSlop && (currPoint.x > downPoint.x) ||
                        diffY > touchSlop && (currPoint.y < downPoint.y) ||
                        diffY > touchSlop && (currPoint.y > downPoint.y)
                    ) {
                        touchMode = Mode.MOVE
                    }
                }
                if (touchMode == Mode.RESIZE && selectedArea != null) {
                    currentPoint = PointF(event.x, event.y)
                    val diffX = currentPoint.x - lastPoint.x
                    val diffY = currentPoint.y - lastPoint.y
                    // Applies the delta to each dragged edge and clamps it. For example, with
                    // imageRect.left 100 and strokeWidthPx 6, dragging left to 90 yields 103. Left
                    // also stays at least minSizePx left of right. The final coerceAtLeast(0f) is
                    // applied last, so it wins over the upper bound. If the image is narrower than
                    // minSizePx, the edge is pinned at centerX minus minSizePx.
                    selectedArea?.originRatio?.apply {
                        for (i in resizeStates) {
                            when (i) {
                                ResizeState.EMPTY -> {}
                                ResizeState.L -> {
                                    left += diffX
                                    left = if (imageRect.width() >= minSizePx) {
                                        left.coerceAtLeast(imageRect.left + strokeWidthPx / 2)
                                            .coerceAtMost(right - minSizePx.toFloat())
                                            .coerceAtLeast(0f)
                                    } else {
                                        imageRect.centerX() - minSizePx
                                    }
                                }

                                ResizeState.T -> {
                                    top += diffY
                                    // Top takes the same clamps as left, plus a floor of half the
                                    // stroke plus minTopOffset.
                                    top = if (imageRect.height() >= minSizePx) {
                                        top.coerceAtLeast(imageRect.top + strokeWidthPx / 2)
                                            .coerceAtLeast(strokeWidthPx / 2 + minTopOffset)
                                            .coerceAtMost(bottom - minSizePx.toFloat())
                                            .coerceAtLeast(0f)
                                    } else {
                                        imageRect.centerY() - minSizePx
                                    }
                                }

                                ResizeState.R -> {
                                    right += diffX
                                    // Right stays at least minSizePx past left, within the image's
                                    // right edge less half the stroke, and within the view width.
                                    right = if (imageRect.width() >= minSizePx) {
                                        right.coerceAtLeast(left + minSizePx.toFloat())
                                            .coerceAtMost(imageRect.right - strokeWidthPx / 2)
                                            .coerceAtMost(width.toFloat())
                                    } else {
                                        imageRect.centerX() + minSizePx
                                    }
                                }

                                ResizeState.B -> {
                                    bottom += diffY
                                    bottom = if (imageRect.height() >= minSizePx) {
                                        bottom.coerceAtLeast(top + minSizePx.toFloat())
                                            .coerceAtMost(imageRect.bottom - strokeWidthPx / 2)
                                            .coerceAtMost(height.toFloat())
                                    } else {
                                        imageRect.centerY() + minSizePx
                                    }
                                }
                            }
                        }
                        lastPoint = currentPoint
                        imageRectListener?.invoke(this)
                        invalidate()
                    }
                } else if (touchMode == Mode.MOVE && selectedArea != null) {
                    currentPoint = PointF(event.x, event.y)
                    val diffX = currentPoint.x - lastPoint.x
                    val diffY = currentPoint.y - lastPoint.y
                    selectedArea?.originRatio?.apply {
                        // Moves without resizing, keeping the whole rect inside imageRect. For
                        // example, imageRect 0..1000 with a 200-wide area at left 850 and diffX
                        // +20 gives 870, which is clamped to 800.
                        var newLeft = left + diffX
                        if (newLeft < imageRect.left) {
                            newLeft = imageRect.left.toFloat()
                        }
                        if (newLeft > imageRect.right - width()) {
                            newLeft = imageRect.right.toFloat() - width()
                        }
                        var newTop = top + diffY
                        if (newTop < imageRect.top) {
                            newTop = imageRect.top.toFloat()
                        }
                        if (newTop > imageRect.bottom - height()) {
                            newTop = imageRect.bottom.toFloat() - height()
                        }
                        offsetTo(newLeft, newTop)
                    }
                    lastPoint = currentPoint
                    selectedArea?.originRatio?.also {
                        imageRectListener?.invoke(it)
                    }
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // Returns before the reset below and before the parent-intercept call.
                if (longPressed) {
                    return true
                }
                // A grabbed unselected area is moved to the end of the list. Matching is by value,
                // so the grabbed copy replaces the equal entry and is hit first next time.
                selectedArea?.let { area ->
                    if (!area.selected) {
                        cropAreas = cropAreas.toMutableList().apply {
                            remove(area)
                            add(area)
                        }
                    }
                }
                // NONE here means the finger never passed the slop and no resize started, so the
                // gesture is a tap that toggles the area.
                if (touchMode == Mode.NONE) {
                    cropAreas.firstOrNull {
                        it == selectedArea
                    }?.apply {
                        if (selected) {
                            // The 1-based position among selected areas before unselecting. With
                            // A, B and C selected, tapping B reports 2.
                            val ord = cropAreas.filter { it.selected }.indexOf(this) + 1
                            selected = !selected
                            cropViewListener?.onSelectionChanged(
                                SelectType.ClickUnSelect(ord),
                                countSelected(true)
                            )
                            invalidate()
                        } else {
                            val currentCount = countSelected(true)
                            // With no listener the comparison is false, so selection goes ahead
                            // with no limit.
                            if (cropViewListener?.isLimitReached(currentCount) == true) {
                                cropViewListener?.onLimitReached(currentCount)
                            } else {
                                selected = !selected
                                cropViewListener?.onSelectionChanged(
                                    SelectType.ClickSelect,
                                    countSelected(true)
                                )
                                invalidate()
                            }
                        }
                    }
                }
                selectedArea = null
                touchMode = Mode.NONE
            }
        }

        // Keeps the parent from taking the gesture while an area is grabbed. After ACTION_UP
        // clears selectedArea, interception is allowed again.
        parent.requestDisallowInterceptTouchEvent(selectedArea != null)
        return true
    }

    fun setCropViewListener(cropViewListener: CropViewListener) {
        this.cropViewListener = cropViewListener
    }

    fun setImageRect(currImageRect: RectF) {
        // A rect with zero width or height is ignored, and the previous image rect and areas are
        // kept.
        if (currImageRect.width() * currImageRect.height() == 0f) return
        imageRect.set(currImageRect)
        // Reuses the last area's rect object and edits it in place. With no areas, last() throws
        // and an empty rect is used instead.
        val cropRect = try {
            cropAreas.last().originRatio
        } catch (e: Exception) {
            RectF()
        }
        // An empty rect gets a default band inset 5% horizontally and 35% vertically. A 1000x2000
        // image at the origin gives (50,700,950,1300).
        if (cropRect.width() * cropRect.height() == 0f) {
            cropRect.set(
                currImageRect.left + currImageRect.width() * 0.05f,
                currImageRect.top + currImageRect.height() * 0.35f,
                currImageRect.right - currImageRect.width() * 0.05f,
                currImageRect.bottom - currImageRect.height() * 0.35f
            )
        }
        // These steps shift the rect and never resize it. A rect wider or taller than the image
        // ends up aligned to the image's right or bottom edge, because those checks run last.
        if (cropRect.left < currImageRect.left) {
            cropRect.offset(currImageRect.left - cropRect.left, 0f)
        }
        if (cropRect.right > currImageRect.right) {
            cropRect.offset(currImageRect.right - cropRect.right, 0f)
        }
        if (cropRect.top < currImageRect.top) {
            cropRect.offset(0f, currImageRect.top - cropRect.top)
        }
        if (cropRect.bottom > currImageRect.bottom) {
            cropRect.offset(0f, currImageRect.bottom - cropRect.bottom)
        }
        // Replaces all areas with this one selected area.
        cropAreas = listOf(CropArea(cropRect, selected = true))
        imageRectListener?.invoke(cropRect)
        invalidate()
    }

    fun setImageRectListener(callback: (RectF) -> Unit) {
        imageRectListener = callback
    }

    /**
     * Inverse of getCropResultRatio: turns fractions of imageRect back into view pixels, clamped
     * to the image. With imageRect (0,100,400,700), a top of 0 maps to 100, plus minTopOffset
     * because the rect is taller than wide. Every area comes back unselected.
     */
    fun setImageRectRatio(rect: List<Pair<RectF, RectF>>) {
        cropAreas = rect.map {
            val imageRect = imageRect
            val left = (imageRect.width() * it.first.left + imageRect.left)
                .coerceAtLeast(imageRect.left)
            val top = (imageRect.height() * it.first.top + imageRect.top)
                .coerceAtLeast(
                    if (imageRect.height() > imageRect.width()) {
                        imageRect.top + minTopOffset
                    } else {
                        imageRect.top
                    }
                )
            val right = (imageRect.width() * it.first.right + imageRect.left).coerceAtMost(imageRect.right)
            val bottom = (imageRect.height() * it.first.bottom + imageRect.top).coerceAtMost(imageRect.bottom)
            val rectF = RectF(left, top, right, bottom)
            invalidate()
            CropArea(rectF, it.second, false)
        }
        invalidate()
    }
}
