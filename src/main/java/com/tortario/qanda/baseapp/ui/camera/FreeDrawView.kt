/*
 * Records finger strokes as lists of touch points, each with its own paint built from the colour,
 * opacity and thickness current at touch-down. Every invalidate redraws all strokes.
 * createDrawBitmap replays the same points on a copy of a picture through a scaling matrix, so the
 * strokes keep their place relative to the view.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

/**
 * Transparent drawing layer over the camera's picture: the finger draws strokes in the chosen colour, opacity and
 * thickness, and createDrawBitmap lays the strokes over the picture. Written from the paint screen's calls.
 */
class FreeDrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    enum class PenColor(val color: Int) {
        BLACK(Color.BLACK),
        BLUE(0xFF2F6BFF.toInt()),
        YELLOW(0xFFFFC800.toInt()),
        ORANGE(0xFFFF7A00.toInt()),
        GREEN_OP(0xFF2ED47A.toInt()),
        BLUE_OP(0xFF2F9BFF.toInt()),
        YELLOW_OP(0xFFFFE600.toInt()),
        ORANGE_OP(0xFFFF9E40.toInt()),
    }

    /**
     * 255 is fully opaque and 128 is about half.
     */
    enum class PenAlpha(val alpha: Int) {
        NONE(255),
        ALPHA50(128),
    }

    enum class PenThick(val dp: Float) {
        THIN(2f),
        MID(5f),
        THICK(12f),
    }

    interface DrawCreatorListener {
        fun onBitmapCreated(bmp: Bitmap?)
        fun onError()
    }

    private class Stroke(val points: ArrayList<PointF>, val paint: Paint)

    /**
     * Changing the pen affects only strokes started afterwards, because each stroke keeps the
     * paint it began with.
     */
    private var color = PenColor.BLACK
    private var alpha = PenAlpha.NONE
    private var thick = PenThick.THIN
    private val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null

    fun setPaintColor(color: PenColor) {
        this.color = color
    }

    fun setPaintAlpha(alpha: PenAlpha) {
        this.alpha = alpha
    }

    fun setPaintThick(thick: PenThick) {
        this.thick = thick
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets touches pass to the views beneath while the view is disabled.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Thickness is converted from dp to pixels once per stroke; MID at density 2 gives
                // 10 px.
                val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thick.dp, resources.displayMetrics)
                current = Stroke(arrayListOf(PointF(event.x, event.y)), FreeDrawHelper.createPaint(color.color, alpha.alpha, width, false))
                    .also { strokes.add(it) }
            }
            MotionEvent.ACTION_MOVE -> current?.points?.add(PointF(event.x, event.y))
            // With current cleared, moves are ignored until the next touch-down starts a new
            // stroke.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        strokes.forEach { draw(canvas, it, null) }
    }

    /**
     * Draws a stroke; a stroke whose points all coincide is a dot.
     */
    private fun draw(canvas: Canvas, stroke: Stroke, matrix: Matrix?) {
        val path = Path()
        stroke.points.forEachIndexed { i, p -> if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y) }
        matrix?.let { path.transform(it) }
        // A scaled copy of the paint is needed only when drawing to a picture. mapRadius turns a
        // 15 px width under a scale of 2 into 30 px, and the stored paint stays as it is for the
        // screen.
        val paint = if (matrix == null) stroke.paint else Paint(stroke.paint).apply { strokeWidth = matrix.mapRadius(stroke.paint.strokeWidth) }
        // A tap without movement gives such a stroke. It is drawn as a filled circle whose radius
        // is half the stroke width, scaled with the matrix when there is one.
        if (stroke.points.allPointsCoincide()) {
            val p = stroke.points[0]
            val dot = Paint(paint).apply { style = Paint.Style.FILL }
            val point = floatArrayOf(p.x, p.y).also { matrix?.mapPoints(it) }
            canvas.drawCircle(point[0], point[1], paint.strokeWidth / 2f, dot)
        } else {
            canvas.drawPath(path, paint)
        }
    }

    /**
     * Lays the strokes, drawn over this view's area, over the picture scaled to the view, and hands the result to the
     * listener; a picture that can't be drawn on reports an error.
     */
    fun createDrawBitmap(listener: DrawCreatorListener, bitmap: Bitmap) {
        try {
            // Drawing on a mutable ARGB_8888 copy leaves the caller's picture unchanged.
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val canvas = Canvas(result)
            val matrix = Matrix()
            if (width > 0 && height > 0) {
                // Maps view pixels to picture pixels on each axis, so a 1080×1440 view over a
                // 2160×2880 picture scales by 2. Before layout the matrix stays identity, and
                // strokes land at their raw coordinates.
                matrix.setScale(result.width / width.toFloat(), result.height / height.toFloat())
            }
            strokes.forEach { draw(canvas, it, matrix) }
            listener.onBitmapCreated(result)
        } catch (e: Exception) {
            listener.onError()
        }
    }
}
