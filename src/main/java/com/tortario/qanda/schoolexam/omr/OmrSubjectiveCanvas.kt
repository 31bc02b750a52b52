/*
 * Holds handwritten strokes as paths, each paired with its points in pixel coordinates, and draws
 * them all plus the stroke in progress. Touch input is handled by
 * OmrSubjectiveCanvasTouchListener, which is built with this view. initData turns points stored as
 * fractions of the view size into smoothed paths once the view has a size, and getData turns the
 * stored pixel points back into fractions along with the current width and height. With pen mode
 * off and showCursor set, circles mark the cursor position.
 */
package com.tortario.qanda.schoolexam.omr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.view.doOnLayout
import com.tortario.qanda.baseapp.util.dpToPixel
import com.tortario.qanda.data.schoolexam.model.SubjectiveData
import com.tortario.qanda.schoolexam.drawing.view.q_note.paint.QandaPaint
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("ClickableViewAccessibility")
class OmrSubjectiveCanvas(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    var drawingListener: CanvasDrawingListener? = null

    var currentPath: Path = Path()
    /**
     * The point list beside each path lets getData normalize strokes without reading the path
     * back; iteration order of this map is not insertion order.
     */
    val pathPointList = ConcurrentHashMap<Path, List<PointF>>()

    private var penMode: Boolean = true

    private var drawable: Boolean = true
    private var fingerMode: Boolean = false

    private var strokes = ArrayList<Any>()

    var cursorX: Float = 0F
    var cursorY: Float = 0F

    var downX: Float = 0F
    var downY: Float = 0F

    var showCursor: Boolean = false

    companion object {
        private val STROKE_WIDTH: Int = dpToPixel(2)

        val strokePaint: Paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            strokeWidth = STROKE_WIDTH.toFloat()
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND    // default: MITER
            strokeCap = Paint.Cap.ROUND      // default: BUTT
            color = Color.BLACK
        }
    }

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setOnTouchListener(OmrSubjectiveCanvasTouchListener(this))
    }

    /**
     * pointList holds one list per stroke with coordinates as fractions of the view size;
     * doOnLayout runs the work at once if the view is already laid out, otherwise after the next
     * layout, so width and height are real.
     */
    fun initData(pointList: List<List<PointF>>) {
        doOnLayout {
            pointList.forEach { list ->
                val path = Path()
                val outputList = arrayListOf<PointF>()
                var prevPoint = PointF()

                // Each previous point is the control point and the midpoint to the new point is
                // the curve end; at 1000x500, points (0.1,0.2) then (0.3,0.4) scale to (100,100)
                // and (300,200), and the curve ends at (200,150). The path stops at the last
                // midpoint while outputList keeps every scaled point.
                list.forEachIndexed { index, point ->
                    val scaledPoint = PointF(
                        point.x * width,
                        point.y * height
                    )
                    if (index == 0) {
                        path.moveTo(scaledPoint.x, scaledPoint.y)
                        prevPoint = scaledPoint
                    } else {
                        val pointCx = (scaledPoint.x + prevPoint.x) / 2
                        val pointCy = (scaledPoint.y + prevPoint.y) / 2
                        path.quadTo(
                            prevPoint.x,
                            prevPoint.y,
                            pointCx,
                            pointCy
                        )
                        prevPoint = scaledPoint
                    }
                    outputList.add(scaledPoint)
                }

                // Adds to the existing strokes without clearing them; setData in
                // SingleProblemOmrView clears pathPointList before calling this.
                pathPointList[path] = outputList.toList()
                invalidate()
            }
        }
    }

    /**
     * Divides each pixel point by the current size, so (200,150) on a 1000x500 view becomes
     * (0.2,0.3); strokes come out in map order.
     */
    fun getData(): SubjectiveData {
        val sWidth = width
        val sHeight = height
        val pds = pathPointList.values.map { pointList ->
            pointList.map {
                PointF(it.x / sWidth, it.y / sHeight)
            }
        }
        return SubjectiveData(
            sWidth,
            sHeight,
            pds
        )
    }

    /**
     * Saved strokes are drawn first and the stroke in progress on top, all with the shared
     * strokePaint.
     */
    override fun onDraw(canvas: Canvas) {
        pathPointList.keys.forEach {
            canvas.drawPath(it, strokePaint)
        }
        canvas.drawPath(currentPath, strokePaint)
        // Two circles of radius 18 pixels at the cursor, the outline paint drawn before the fill
        // paint.
        if (!penMode && showCursor) {
            canvas.drawCircle(
                cursorX,
                cursorY,
                18f,
                QandaPaint.EraseStrokePaint
            )
            canvas.drawCircle(
                cursorX,
                cursorY,
                18f,
                QandaPaint.EraseFillPaint
            )
        }
    }

    fun setDrawingPathListener(listener: CanvasDrawingListener) {
        drawingListener = listener
    }

    fun setFingerMode(fingerMode: Boolean) {
        this.fingerMode = fingerMode
    }

    fun setIsDrawable(isDraw: Boolean) {
        this.drawable = isDraw
    }

    fun setPenMode(penMode: Boolean) {
        this.penMode = penMode
    }

}
