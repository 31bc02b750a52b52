/*
 * A drawing surface for a written answer. It keeps each stroke as a smoothed Path paired with its
 * raw points in view pixels, and reads the strokes back as points scaled to fractions of the
 * view's size. OmrSubjectiveCanvasTouchListener, installed in init, writes the internal fields
 * directly to build and erase strokes. onDraw paints the stored strokes, then the stroke in
 * progress, then an eraser cursor. initData rebuilds strokes from stored fractions and waits for
 * layout when the size is not yet known. Every instance shares the stroke Paint held in the
 * companion object.
 */
package com.tortario.qanda.problemsolving.omr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.tortario.qanda.baseapp.util.dpToPx as dpToPixels
import com.tortario.qanda.data.schoolexam.model.SubjectiveData
import com.tortario.qanda.qnote.drawing.view.q_note.paint.QandaPaint
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ClickableViewAccessibility")
class OmrSubjectiveCanvas(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    companion object {
        /**
         * Stroke width in whole pixels; the eraser hit test also adds half of it, using integer
         * division.
         */
        val strokeWidth = dpToPixels(2)

        val strokePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = OmrSubjectiveCanvas.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.BLACK
        }
    }

    /**
     * Previous touch point: the control point for the next quadratic segment and the center of the
     * eraser cursor.
     */
    internal var lastX: Float = 0f
    internal var lastY: Float = 0f

    /**
     * Latest touch position, written by the touch listener before each action is handled.
     */
    internal var touchX = 0f
    internal var touchY = 0f
    /**
     * True only while an eraser gesture is in progress; onDraw shows the eraser circle only then.
     */
    internal var erasing = false
    /**
     * When false, the touch listener ignores all input.
     */
    internal var drawable = true
    /**
     * Lets non-stylus tools draw; a stylus is accepted either way.
     */
    internal var fingerMode = false
    /**
     * True for pen, false for eraser.
     */
    internal var penMode = true
    internal var drawingListener: CanvasDrawingListener? = null

    /**
     * Stroke being drawn; replaced with a new Path when the gesture ends, so a stored stroke is
     * never extended.
     */
    internal var currentPath: Path = Path()
    /**
     * Finished strokes, with each Path object mapped to its raw points in view pixels; those
     * points drive both the eraser hit test and data.
     */
    internal val pathPointList = ConcurrentHashMap<Path, List<PointF>>()
    /**
     * Recomputed on each read by dividing every point by the current width and height, so (150,
     * 50) in a 300 by 100 view becomes (0.5, 0.5). Stroke order follows the map's iteration order,
     * not drawing order.
     */
    val data: SubjectiveData
        get() = SubjectiveData(
            width,
            height,
            pathPointList.values.map { pointList ->
                pointList.map {
                    PointF(
                        it.x / width,
                        it.y / height
                    )
                }
            })

    /**
     * Raw points of the stroke in progress; the touch listener starts a fresh list on each
     * pen-down.
     */
    internal var currentPoints = mutableListOf<PointF>()

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setOnTouchListener(OmrSubjectiveCanvasTouchListener(this))
    }

    /**
     * Adds strokes from fractional coordinates without removing existing ones, so callers clear
     * first. Each point is scaled by width and height, so (0.5, 0.5) in a 300 by 100 view becomes
     * (150, 50).
     */
    fun initData(
        pointList: List<List<PointF>>
    ) {
        var workingPrevious = PointF()
        // Width and height are not valid until the view is laid out, so the rebuild is deferred to
        // the next layout change.
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the strokes are added once, not again on every later
                    // layout.
                    v.removeOnLayoutChangeListener(this)
                    for (points in pointList) {
                        val currentPath = Path()
                        val newCurrentPoints = mutableListOf<PointF>()
                        for ((idx, point) in points.withIndex()) {
                            val newPoint = PointF(point.x * width, point.y * height)
                            // The first point starts the stroke; later points use the same
                            // midpoint smoothing as live drawing. With previous (0, 0) and new
                            // (10, 20) the segment is quadTo(0, 0, 5, 10), so each stroke ends at
                            // the midpoint before its last point.
                            if (idx == 0) {
                                currentPath.moveTo(newPoint.x, newPoint.y)
                            } else {
                                currentPath.quadTo(
                                    workingPrevious.x,
                                    workingPrevious.y,
                                    (newPoint.x + workingPrevious.x) / 2,
                                    (newPoint.y + workingPrevious.y) / 2
                                )
                            }
                            workingPrevious = newPoint
                            newCurrentPoints.add(newPoint)
                        }
                        // toList copies the points, so the stored list does not share the working
                        // list.
                        pathPointList[currentPath] = newCurrentPoints.toList()
                        invalidate()
                    }
                }
            })
        } else {
            // Already laid out: the same rebuild runs immediately.
            for (points in pointList) {
                val currentPath = Path()
                val newCurrentPoints = mutableListOf<PointF>()
                for ((idx, point) in points.withIndex()) {
                    val newPoint = PointF(point.x * width, point.y * height)
                    if (idx == 0) {
                        currentPath.moveTo(newPoint.x, newPoint.y)
                    } else {
                        currentPath.quadTo(
                            workingPrevious.x,
                            workingPrevious.y,
                            (newPoint.x + workingPrevious.x) / 2,
                            (newPoint.y + workingPrevious.y) / 2
                        )
                    }
                    workingPrevious = newPoint
                    newCurrentPoints.add(newPoint)
                }
                pathPointList[currentPath] = newCurrentPoints.toList()
                invalidate()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Stored strokes first, then the unfinished one on top.
        for (path in pathPointList.keys) canvas.drawPath(path, strokePaint)
        canvas.drawPath(currentPath, strokePaint)
        // Eraser cursor of radius 18 px at the last touch point, drawn only while erasing in
        // eraser mode; the touch listener uses the same 18 as the base of its hit radius.
        if (!penMode && erasing) {
            canvas.drawCircle(lastX, lastY, 18f, QandaPaint.EraseStrokePaint.instance)
            canvas.drawCircle(lastX, lastY, 18f, QandaPaint.EraseFillPaint.instance)
        }
    }

    fun setDrawingPathListener(listener: CanvasDrawingListener) {
        drawingListener = listener
    }

    fun setFingerMode(fingerMode: Boolean) {
        this.fingerMode = fingerMode
    }

    fun setIsDrawable(isDrawable: Boolean) {
        drawable = isDrawable
    }

    fun setPenMode(penMode: Boolean) {
        this.penMode = penMode
    }

    /**
     * Drops all strokes and the stroke in progress without notifying the drawing listener, so
     * callers report the change themselves.
     */
    fun clear() {
        pathPointList.clear()
        currentPath.rewind()
        invalidate()
    }
}
