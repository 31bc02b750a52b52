/*
 * Draws a translucent overlay with rounded, numbered cut-outs for search boxes and reports which
 * box a tap lands in. Boxes hold coordinates as fractions of the view size, scaled by width and
 * height at draw and touch time, so they follow any resize. Every box except the one at
 * currentPosition is cleared, outlined, dimmed and badged; the current one is only cleared and
 * marked with corner brackets. The hardware layer set in init lets the CLEAR and DST_OUT paints
 * cut through this view's own background colour.
 */
package com.tortario.page_search.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.tortario.page_search.domain.entity.SearchBox
import com.tortario.qanda.baseapp.util.dpToPx

class BoxView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val maskPaint: Paint
    private val clearPaint: Paint
    private val strokePaint: Paint
    private val textPaint: TextPaint
    private val circlePaint: Paint
    private val boxes = ArrayList<SearchBox>()
    private val path = Path()
    private val textBounds = Rect()
    /**
     * Receives the tapped box's list index, or null when a tap hits no box; does nothing until
     * setOnBoxClickListener is called.
     */
    private var boxClickListener: (Int?) -> Unit = { }
    /**
     * Length in px of each corner bracket arm; the curved part covers the half nearest the corner.
     */
    private var gap = dpToPx(9)

    /**
     * -1 means no box is highlighted; otherwise it is a list index into boxes, not a box's stored
     * number, and each change redraws the view.
     */
    var currentPosition: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    init {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setBackgroundColor(Color.parseColor("#60000000"))

        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#FFFFFF")
            strokeWidth = dpToPx(2).toFloat()
        }

        // CLEAR erases to transparent whatever the shape covers, cutting the box out of the dark
        // background.
        clearPaint = Paint().apply {
            style = Paint.Style.FILL_AND_STROKE
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        // Under DST_OUT the opaque paint colour is kept only as far as the filter colour is
        // transparent, so the fill comes out as a faint dark layer that dims non-current boxes.
        maskPaint = Paint().apply {
            style = Paint.Style.FILL
            colorFilter = PorterDuffColorFilter(
                Color.parseColor("#B2000000"),
                PorterDuff.Mode.DST_OUT
            )
        }

        textPaint = TextPaint().apply {
            color = Color.WHITE
            textSize = dpToPx(10).toFloat()
            textAlign = Paint.Align.CENTER
        }

        circlePaint = Paint().apply {
            color = Color.parseColor("#333333")
        }
    }

    /**
     * boxPosition needs at least four values, handed to SearchBox in the order 0, 2, 1, 3, and
     * they must be fractions of the view size; index is stored as the box's number for its badge.
     */
    fun addBox(boxPosition: List<Float>, index: Int) {
        boxes.add(
            SearchBox(
                index,
                boxPosition[0],
                boxPosition[2],
                boxPosition[1],
                boxPosition[3]
            )
        )
        invalidate()
    }

    /**
     * Each corner gets an open bracket: a straight run, a quadratic curve through the corner
     * point, then another run, with moveTo between corners so no edges join. gap is an Int, so gap
     * / 2 rounds down: with gap 9 px and top-left (100, 50), the first bracket goes from (100, 59)
     * to (100, 54), curves to (104, 50), then runs to (109, 50).
     */
    fun drawCorners(canvas: Canvas, rect: RectF) {
        canvas.drawRoundRect(
            rect, dpToPx(5).toFloat(), dpToPx(5).toFloat(), clearPaint
        )

        // The path field is reused across draws, so it must be reset or earlier brackets would be
        // drawn again.
        path.reset()
        path.moveTo(rect.left, rect.top + gap)
        path.lineTo(rect.left, rect.top + gap / 2)
        path.quadTo(
            rect.left,
            rect.top,
            rect.left + gap / 2, rect.top
        )
        path.lineTo(rect.left + gap, rect.top)

        path.moveTo(rect.right - gap, rect.top)
        path.lineTo(rect.right - gap / 2, rect.top)
        path.quadTo(
            rect.right,
            rect.top,
            rect.right, rect.top + gap / 2
        )
        path.lineTo(rect.right, rect.top + gap)

        path.moveTo(rect.right, rect.bottom - gap)
        path.lineTo(rect.right, rect.bottom - gap / 2)
        path.quadTo(
            rect.right,
            rect.bottom,
            rect.right - gap / 2, rect.bottom
        )
        path.lineTo(rect.right - gap, rect.bottom)

        path.moveTo(rect.left + gap, rect.bottom)
        path.lineTo(rect.left + gap / 2, rect.bottom)
        path.quadTo(
            rect.left,
            rect.bottom,
            rect.left, rect.bottom - gap / 2
        )
        path.lineTo(rect.left, rect.bottom - gap)

        canvas.drawPath(path, strokePaint)
    }

    /**
     * Order matters: the area is cleared first, then outlined, then dimmed, and the badge is drawn
     * last so it sits on top of the dim layer.
     */
    fun drawBox(canvas: Canvas, rect: RectF, number: Int) {
        canvas.drawRoundRect(
            rect,
            dpToPx(5).toFloat(),
            dpToPx(5).toFloat(),
            clearPaint
        )

        canvas.drawRoundRect(
            rect,
            dpToPx(5).toFloat(),
            dpToPx(5).toFloat(),
            strokePaint
        )

        canvas.drawRoundRect(
            rect,
            dpToPx(5).toFloat(),
            dpToPx(5).toFloat(),
            maskPaint
        )

        drawNumberBadge(canvas, rect, number)
    }

    /**
     * The circle radius is the height of the number's digits plus 2 dp, centred on the box; the
     * baseline sits half the text height below centre so the digits look vertically centred. The
     * label drawn is number + 1, so numbers stored from 0 show from 1.
     */
    fun drawNumberBadge(canvas: Canvas, rect: RectF, number: Int) {
        textPaint.getTextBounds(
            number.toString(),
            0,
            number.toString().length,
            textBounds
        )

        canvas.drawCircle(
            rect.left + rect.width() / 2,
            rect.top + rect.height() / 2,
            textBounds.height().toFloat() + dpToPx(2),
            circlePaint
        )

        canvas.drawText(
            (number + 1).toString(),
            rect.left + rect.width() / 2,
            rect.top + rect.height() / 2 + textBounds.height() / 2f,
            textPaint
        )
    }

    /**
     * Scales the stored fraction by the current height to give px; returns 0 when there are no
     * boxes.
     */
    fun getBoxTop(index: Int): Float {
        if (boxes.isEmpty())
            return 0f
        return boxes[index].top * height
    }

    override fun onDraw(canvas: Canvas) {
        // The iteration index, not the box's number, is compared with currentPosition.
        boxes.forEachIndexed { index, rectF ->
            if (currentPosition != index) {
                canvas?.let {
                    drawBox(
                        it,
                        rectF.toRectF(width, height),
                        rectF.number
                    )
                }
            }
        }
        // The isNotEmpty check avoids indexing an empty list while a position is still set.
        if (currentPosition != -1 && boxes.isNotEmpty())
            canvas?.let {
                drawCorners(
                    it,
                    boxes[currentPosition].toRectF(width, height)
                )
            }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            // indexOfFirst picks the earliest added box when boxes overlap, and edges count as
            // inside. Example: in a 1000 px wide view, a box with left 0.1 and right 0.5 accepts x
            // from 100 to 500.
            val index = boxes.indexOfFirst {
                it.left * width <= event.x &&
                        event.x <= it.right * width &&
                        it.top * height <= event.y &&
                        event.y <= it.bottom * height
            }

            boxClickListener(if (index == -1) null else index)
        } else if (event?.action == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what lets the view receive the later ACTION_UP; all other
            // actions, and ACTION_UP after the listener runs, go on to View's own handling.
            return true
        }
        return super.onTouchEvent(event)
    }

    fun setOnBoxClickListener(boxClickListener: (Int?) -> Unit) {
        this.boxClickListener = boxClickListener
    }
}
