/*
 * Lets a React screen show crop areas over a picture and pick some of them. setCropAreas fills
 * cropAreas, copies the flagged ones into selectedAreas and reports. Taps then go through the
 * gesture detector into toggle, which changes selectedAreas within the single-crop and count
 * rules, reports and redraws. onDraw and every report read the same two lists, and the order of
 * selectedAreas fixes each area's number.
 */
package com.tortario.qanda.react.crop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.tortario.qanda.domain.reactnative.model.CropAreaModel
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * The React screens' crop canvas (RCTNativeCropCanvas): it dims the picture outside the crop areas, outlines each
 * area, and a tap selects or unselects one (numbered in the order chosen, within the selectable counts); a long press
 * reports the area. Areas are kept in view pixels; the listener gets them as fractions of the image bounds.
 */
class CropCanvasView(context: Context) : View(context) {

    interface CropCanvasListener {
        fun onCropAreasChanged(areas: ArrayList<Map<String, Any>>)

        fun onSelectionLimitReached()

        fun onCropAreaLongPressed(area: LinkedHashMap<String, Any?>)
    }

    /**
     * Later entries are drawn on top and win taps, since areaAt takes the last match.
     */
    val cropAreas = mutableListOf<CropAreaModel>()
    /**
     * Ordered by selection, so index 0 is the first area chosen; entries are matched by equals
     * through contains, indexOf and remove.
     */
    val selectedAreas = mutableListOf<CropAreaModel>()

    /** The part of the view the picture covers: the whole view. */
    val imageBounds: RectF
        get() = RectF(0f, 0f, width.toFloat(), height.toFloat())

    private var listener: CropCanvasListener? = null
    private var isSingleCrop = false
    private var selectedNumberOffset = 0
    private var minSelectableAreasCount = 0
    /**
     * Int.MAX_VALUE means no upper limit; the minimum of 0 lets every area be unselected.
     */
    private var maxSelectableAreasCount = Int.MAX_VALUE

    private val dimPaint = Paint().apply { color = DEFAULT_DIM_COLOR }
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DEFAULT_SELECTED_COLOR }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val numberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 16 * resources.displayMetrics.density
        textAlign = Paint.Align.CENTER
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true claims the gesture at the down event; without it the detector would get
        // no later events, and taps and long presses would not fire.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val area = areaAt(e) ?: return false
            toggle(area)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val area = areaAt(e) ?: return
            listener?.onCropAreaLongPressed(LinkedHashMap(ratioOf(area)))
        }
    })

    fun setCropCanvasListener(listener: CropCanvasListener) {
        this.listener = listener
    }

    /**
     * Uses the view's size at the time of the call; before the first layout that size is 0 by 0.
     * Earlier areas and selection are dropped, and the starting selection keeps input order, which
     * fixes its numbers.
     */
    fun setCropAreas(areas: List<CropAreaModel>) {
        val bounds = imageBounds
        cropAreas.clear()
        selectedAreas.clear()
        areas.forEach { cropAreas.add(it.updatePosition(bounds.left, bounds.top, bounds.width(), bounds.height())) }
        cropAreas.filter { it.isSelected }.let { selectedAreas.addAll(it) }
        notifyCropAreas()
        invalidate()
    }

    fun setIsSingleCrop(isSingleCrop: Boolean) {
        this.isSingleCrop = isSingleCrop
    }

    fun setSelectedNumberOffset(selectedNumberOffset: Int) {
        this.selectedNumberOffset = selectedNumberOffset
        invalidate()
    }

    fun setDimColor(color: Int) {
        dimPaint.color = color
        invalidate()
    }

    fun setSelectedColor(color: Int) {
        selectedPaint.color = color
        invalidate()
    }

    fun setMinSelectableAreasCount(minSelectableAreasCount: Int) {
        this.minSelectableAreasCount = minSelectableAreasCount
    }

    fun setMaxSelectableAreasCount(maxSelectableAreasCount: Int) {
        this.maxSelectableAreasCount = maxSelectableAreasCount
    }

    fun isInsideBounds(rect: RectF): Boolean = imageBounds.contains(rect)

    /**
     * Skips the area with the same id, so a stored copy of the area being checked is not counted.
     * RectF.intersects needs positive overlap, so rects (0,0,10,10) and (10,0,20,10), which only
     * share an edge, do not overlap.
     */
    fun overlapsAnyArea(area: CropAreaModel): Boolean {
        val rect = toRectF(area)
        return cropAreas.any { it.id != area.id && RectF.intersects(toRectF(it), rect) }
    }

    /** Reports every area to the listener, as fractions of the image bounds, with its selection. */
    fun notifyCropAreas() {
        listener?.onCropAreasChanged(ArrayList(cropAreas.map { ratioOf(it) }))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = gestures.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val outside = Path().apply { addRect(imageBounds, Path.Direction.CW) }
        val areas = Path()
        cropAreas.forEach { areas.addRect(toRectF(it), Path.Direction.CW) }
        // DIFFERENCE leaves the view rect minus the union of all area rects, the only region
        // dimPaint fills.
        outside.op(areas, Path.Op.DIFFERENCE)
        canvas.drawPath(outside, dimPaint)
        cropAreas.forEach { area ->
            val rect = toRectF(area)
            val number = selectedNumberOf(area)
            if (number != null) {
                // Alpha 80 of 255 is set on the shared paint before each fill, so a color from
                // setSelectedColor keeps its RGB but always fills at this alpha.
                canvas.drawRect(rect, selectedPaint.apply { alpha = 80 })
                // Adding a third of the text size lowers the baseline so the digits sit near the
                // middle; at a textSize of 32 px the baseline is about 10.7 px below centre.
                canvas.drawText(number.toString(), rect.centerX(), rect.centerY() + numberPaint.textSize / 3, numberPaint)
            }
            canvas.drawRect(rect, outlinePaint)
        }
    }

    private fun areaAt(e: MotionEvent): CropAreaModel? = cropAreas.lastOrNull { it.contains(e.x, e.y) }

    private fun toggle(area: CropAreaModel) {
        when {
            selectedAreas.contains(area) -> {
                // At the minimum a tapped selected area stays selected: with min 1 and one area
                // selected, the tap changes nothing and nothing is reported.
                if (selectedAreas.size <= minSelectableAreasCount) return
                selectedAreas.remove(area)
            }
            // Single crop replaces the selection and is checked before the maximum, so the limit
            // never applies to it.
            isSingleCrop -> {
                selectedAreas.clear()
                selectedAreas.add(area)
            }
            selectedAreas.size >= maxSelectableAreasCount -> {
                listener?.onSelectionLimitReached()
                return
            }
            else -> selectedAreas.add(area)
        }
        notifyCropAreas()
        invalidate()
    }

    /**
     * The number is the 0-based index plus 1 plus the offset: with offset 2, the second area
     * chosen has index 1 and shows 1 + 1 + 2 = 4.
     */
    private fun selectedNumberOf(area: CropAreaModel): Int? =
        selectedAreas.indexOf(area).takeIf { it >= 0 }?.let { it + 1 + selectedNumberOffset }

    /**
     * Null values are dropped before the unchecked cast, so the returned map holds only non-null
     * values.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ratioOf(area: CropAreaModel): Map<String, Any> {
        val bounds = imageBounds
        return area.toRatio(
            bounds.left, bounds.top, bounds.width(), bounds.height(),
            selectedAreas.contains(area), selectedNumberOf(area)
        ).filterValues { it != null } as Map<String, Any>
    }

    companion object {
        val DEFAULT_DIM_COLOR: Int = Color.argb(128, 0, 0, 0)
        val DEFAULT_SELECTED_COLOR: Int = Color.argb(255, 32, 112, 240)

        /**
         * Maps x, y, width and height to left, top, right and bottom: x 10, y 20, width 100,
         * height 50 give (10, 20, 110, 70).
         */
        fun toRectF(area: CropAreaModel): RectF =
            RectF(area.x.toFloat(), area.y.toFloat(), (area.x + area.width).toFloat(), (area.y + area.height).toFloat())
    }
}
