/*
 * Lays out a bar chart card with three kinds of child. Child 0 is a header pinned to the
 * top-right, children tagged "progressView" form a row of equal-width bars, and children tagged
 * "dateView" are centred under the bars in order. onMeasure records headerHeight and dateHeight,
 * which onLayout and dispatchDraw then use. Within onLayout, barCenters is filled before the date
 * views are positioned from it. ProgressView draws each bar, filled in proportion to its seconds
 * against maxSecond.
 */
package com.tortario.qanda.tools.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.common.learning.data.concept.ConceptModels
import app.common.tools.utils.helpers.dp
import com.tortario.qanda.R
import kotlin.math.max

class TimerWidgetView(context: Context, set: AttributeSet?) : ViewGroup(context, set, 0, 0) {

    private val progressViews = mutableListOf<ProgressView>()
    /**
     * X centre of each bar, rebuilt on every layout pass; date view i is centred on entry i.
     */
    private val barCenters = mutableListOf<Int>()
    private var headerHeight: Int = 0
    private var dateHeight: Int = 0

    var hourTop = 0
    var hourBottom = 0
    var barTop = 0
    var barBottom = 0

    init {
        setBackgroundResource(R.drawable.bg_f9f9f9_8)
    }

    private val barHeight = 66.dp
    private val spacing = 10.dp
    var dateTop = 0
    var dateBottom = 0
    /**
     * Captured from the padding at construction; onLayout places the header from startY rather
     * than rereading paddingTop.
     */
    var startX = paddingStart
    var startY = paddingTop

    /**
     * The three lines sit at the header's bottom edge, the middle of the bar row and just below
     * the bar row. Drawing them before super.dispatchDraw keeps them behind the children.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawLine(paddingStart.toFloat(), paddingTop.toFloat() + headerHeight - 1.dp, width.toFloat() - paddingEnd, paddingTop.toFloat() + headerHeight - 1.dp, Paint().apply {
            color = Color.parseColor("#EAEAEA")
            strokeWidth = 2.dp.toFloat()
        })
        canvas?.drawLine(paddingStart.toFloat(), paddingTop.toFloat() + headerHeight + barHeight/2f, width.toFloat() - paddingEnd, paddingTop + headerHeight + barHeight/2f, Paint().apply {
            color = Color.parseColor("#EAEAEA")
            strokeWidth = 2.dp.toFloat()
        })
        canvas?.drawLine(paddingStart.toFloat(), paddingTop + headerHeight + barHeight + 1.dp.toFloat(), width.toFloat() - paddingEnd, paddingTop + headerHeight + barHeight + 1.dp.toFloat(), Paint().apply {
            color = Color.parseColor("#EAEAEA")
            strokeWidth = 2.dp.toFloat()
        })
        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var currentX = paddingStart

        hourTop = startY
        getChildAt(0)?.let {
            // Right-aligns the header against the end padding.
            val left = measuredWidth - it.measuredWidth - paddingEnd
            val top = startY
            val right = measuredWidth - paddingEnd
            val bottom = startY + it.measuredHeight
            it.layout(left, top, right, bottom)
        }
        // Bars start directly below the header, and dates start 10 dp below the bars.
        hourBottom = hourTop + (getChildAt(0)?.measuredHeight ?: 0)

        val spacingBetweenBars = 20.dp
        // coerceAtLeast(1) avoids dividing by zero when there are no bars. With 3 bars, 40 px
        // spacing and 360 px of content, barWidth is (360-80)/3=93, using integer division.
        val barCount = children.count { it.tag == "progressView" }
        val totalSpace = (barCount.coerceAtLeast(1) - 1) * spacingBetweenBars
        val barWidth = (measuredWidth - paddingEnd - paddingStart - totalSpace) / barCount.coerceAtLeast(1)
        barTop = hourBottom
        barBottom = barTop + barHeight

        barCenters.clear()
        children.filter { it.tag == "progressView" }.forEach { view ->
            view.layout(currentX, barTop, currentX + barWidth, barBottom)
            barCenters.add(currentX + (barWidth/2))
            currentX += barWidth + spacingBetweenBars
        }

        dateTop = barBottom + spacing
        // Date views are matched to bars by position, so there must be no more date views than
        // bars or barCenters[idx] is out of range.
        children.filter { it.tag == "dateView" }.forEachIndexed { idx, view ->
            view.layout(barCenters[idx] - view.measuredWidth / 2, dateTop, barCenters[idx] + view.measuredWidth / 2, dateTop + dateHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width comes straight from the spec. Height is padding plus the header, the fixed 66 dp
        // bar row, 10 dp spacing and one date row. Bar children are not measured here and get
        // their size in onLayout.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        headerHeight = getChildAt(0)?.let {
            it.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST))
            it.measuredHeight
        } ?: 0

        children.filter { it.tag == "dateView" }.forEach {
            it.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST))
            // All date views share one row, so the last one measured sets dateHeight; with no date
            // views it keeps its earlier value, 0 at first.
            dateHeight = it.measuredHeight
        }

        setMeasuredDimension(
            w,
            paddingTop + headerHeight + barHeight + spacing + dateHeight + paddingBottom)
    }

    inner class ProgressView(context: Context, set: AttributeSet? = null) : View(context, null) {
        private val paint = Paint()
        private var successColor = 0
        private var normalColor = 0

        /**
         * The setter evaluates value?.seconds()!!, so it needs a non-null value. Colours must be
         * set beforehand, because setNormalColor and setSuccessProgressbarColor do not recolour
         * the paint.
         */
        var timeProgress: ConceptModels.TimeProgress? = null
            set(value) {
                field = value
                paint.color = if (value?.seconds()!! >= maxSecond) successColor else normalColor
                this.invalidate()
            }
        /**
         * The setter dereferences timeProgress with !!, so timeProgress must be assigned before
         * maxSecond.
         */
        var maxSecond: Long = 0
            set(value) {
                field = value
                paint.color = if(timeProgress?.seconds()!! >= value) successColor else normalColor
                this.invalidate()
            }

        fun setNormalColor(color: String) {
            normalColor = Color.parseColor(color)
        }

        fun setSuccessProgressbarColor(color: String) {
            successColor = Color.parseColor(color)
        }

        /**
         * A bar always shows at least 5% of its height, even at zero seconds.
         */
        private fun minimumBarHeight() = (height * 0.05f)

        private val path = Path()

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            if (canvas == null) return
            val maxTop = height - minimumBarHeight()
            // Example: with height 200, maxSecond 600 and 300 seconds, the top is
            // 190-300*200/600=90. At 600 seconds, 190-200 is clamped to 0. At 0 seconds the top
            // stays at 190. coerceAtLeast(1) keeps a maxSecond of 0 from dividing by zero.
            val targetTop = max(maxTop - ((timeProgress?.seconds() ?: 0L).coerceAtMost(maxSecond) * height).toFloat() / maxSecond.coerceAtLeast(1L), 0f)
            val left = 0f
            val top = targetTop
            val right = width.toFloat()
            val bottom = height.toFloat()

            // Corner radius is a tenth of the width, for example 9.3 px for a 93 px bar. The
            // clamps below cap it at half the width and half the filled height.
            var rx = width / 10f
            var ry = width / 10f

            // Set Radius minimum value as 0.
            if (rx < 0) rx = 0f
            if (ry < 0) ry = 0f

            // And Check Radius maximum value cannot be greater than width/2 or height/2. Otherwise draw strange shape.
            if (rx > (right - left) / 2) rx = (right - left) / 2
            if (ry > (bottom - top) / 2) ry = (bottom - top) / 2

            // Quadratic curves round the two top corners, then straight segments run down the left
            // side, along the bottom and back up the right side, so the bottom corners stay
            // square.
            path?.reset()
            path?.moveTo(right, top + ry)
            path?.rQuadTo(0f, -ry, -rx, -ry)   //top-right

            path?.rLineTo(-(right - left - 2 * rx), 0f)
            path?.rQuadTo(-rx, 0f, -rx, ry) //top-left

            path?.rLineTo(0f, bottom - top - 2 * ry)
            path?.rLineTo(0f, ry)

            path?.rLineTo(right - left, 0f)
            path?.rLineTo(0f, -ry)

            path?.rLineTo(0f, -(bottom - top - 2 * ry))
            path?.close()

            canvas.drawPath(path, paint)
        }

        init {
            // The parent finds bars by this tag, both when counting them and when laying them out.
            tag = "progressView"
        }
    }
}
