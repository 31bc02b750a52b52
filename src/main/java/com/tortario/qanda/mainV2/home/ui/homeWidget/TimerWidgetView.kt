/*
 * Draws a card with a time total in the top-right header, one vertical bar per TimeProgress in a
 * row below it, and a label centred under each bar, with horizontal rules drawn behind the bars.
 * bindTimeProgresses rebuilds all children in a fixed order: the header at index 0, then a bar and
 * its label for each item. onMeasure sizes the header and labels, and onLayout positions the
 * children, finding bars and labels by their tags. updateProgress changes today's bar in place.
 * The inner VerticalProgressView fills its height in proportion to its seconds against a shared
 * maximum.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.tortario.qanda.R
import databinding.TimerHeaderBinding
import databinding.TimerLabelBinding
import model.HomeWidgetContent.TimeProgress
import util.dp
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

class TimerWidgetView @JvmOverloads constructor(
    context: Context,
    private val attributeSet: AttributeSet? = null,
    private val defStyleAttr: Int = 0,
    private val defStyleRes: Int = 0
) : ViewGroup(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * Bars in binding order; updateProgress searches this list, and its size sets the column count
     * in onLayout.
     */
    private val progressViews = mutableListOf<VerticalProgressView>()

    /**
     * Horizontal centre of each bar, rebuilt on every layout pass so that the label with the same
     * index can be centred under it.
     */
    private val progressCenters = mutableListOf<Int>()

    private val progressHeight = 66.dp

    private val dateMargin = 10.dp

    private var headerHeight: Int = 0

    private var dateHeight: Int = 0

    private var headerTop: Int = 0

    private var headerBottom: Int = 0

    private var dateTop: Int = 0

    private var graphTop: Int = 0

    private var graphBottom: Int = 0

    private var initialPaddingStart: Int = 0
    private var initialPaddingTop: Int = 0

    init {
        setBackgroundResource(R.drawable.bg_f9f9f9_8)
        // Padding is read once at construction; onLayout places the header from the stored top
        // value rather than the current padding.
        initialPaddingStart = paddingStart
        initialPaddingTop = paddingTop
    }

    fun bindTimeProgresses(
        timeProgresses: List<TimeProgress>,
        timeProgressSum: Long,
        successColor: String,
        primaryColor: String,
        secondaryColor: String
    ) {
        // Clearing both the children and the bar list lets a second bind replace the first rather
        // than add to it.
        this.removeAllViews()
        progressViews.clear()

        val timerHeaderBinding = TimerHeaderBinding.inflate(LayoutInflater.from(context), null, false)
        with(timerHeaderBinding) {
            timerHourText.text = formatTime(timeProgressSum, timerHourText.context)
        }
        addView(timerHeaderBinding.root)

        // If no item is today the index is -1, so every bar gets the secondary colour. With today
        // at index 2, bars 0 to 2 use the primary colour and later bars use the secondary one.
        val todayIndex = timeProgresses.indexOfFirst { it.isToday() }
        timeProgresses.forEachIndexed { index, item ->
            VerticalProgressView(context).also {
                // Both colours must be set before timeProgress, because its setter picks between
                // them at once.
                it.setSuccessProgressbarColor(successColor)
                it.setNormalColor(
                    if (index > todayIndex) secondaryColor
                    else primaryColor
                )
                // timeProgress has to come before maxSecond, because the maxSecond setter
                // dereferences timeProgress with !!.
                it.timeProgress = item
                // Every bar is scaled against the whole sum, not against its own target.
                it.maxSecond = timeProgressSum
                progressViews.add(it)
                addView(it)
            }

            val timerLabelBinding = TimerLabelBinding.inflate(LayoutInflater.from(context), null, false)
            with(timerLabelBinding) {
                timerLabelText.text = item.getLabel()
                addView(root)
            }

        }

        requestLayout()
        invalidate()
    }

    private fun formatTime(second: Long, context: Context): String {
        val hour = TimeUnit.SECONDS.toHours(second)
        // Gives the minutes left after whole hours: 3725 seconds becomes 1 hour and 62 - 60 = 2
        // minutes.
        val minute = TimeUnit.SECONDS.toMinutes(second) -
                TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(second))
        val hourFormat = context.getString(R.string.home_widget_timer_graph_time_h)
        val minuteFormat = context.getString(R.string.home_widget_timer_graph_time_m)
        val hourMinuteFormat = context.getString(R.string.home_widget_timer_graph_time_h_m)

        return when {
            // Fewer than 60 seconds rounds down to zero hours and zero minutes, which falls into
            // this fixed text.
            hour == 0L && minute == 0L -> "띠용"
            hour == 0L -> String.format(minuteFormat, minute)
            minute == 0L -> String.format(hourFormat, hour)
            else -> String.format(hourMinuteFormat, hour, minute)
        }
    }

    fun updateProgress(second: Long) {
        // Only the first bar flagged as today is updated; if none is flagged, nothing happens.
        val graph = progressViews.firstOrNull { it.timeProgress?.isToday() == true } ?: return
        // Completion needs exact equality with maxSecond, so a bar that has gone past the maximum
        // is not counted as complete.
        if (graph.isComplete()) return
        // The progress object is changed in place and then assigned back, so the setter runs again
        // to recolour and redraw the bar.
        graph.timeProgress = graph.timeProgress.apply {
            this?.updateSecond(second)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        headerTop = initialPaddingTop
        getChildAt(0)?.layout(
            measuredWidth - (getChildAt(0)?.measuredWidth ?: 0) - paddingEnd,
            initialPaddingTop,
            measuredWidth - paddingEnd,
            initialPaddingTop + (getChildAt(0)?.measuredHeight ?: 0)
        )

        headerBottom = headerTop + (getChildAt(0)?.measuredHeight ?: 0)

        val availWidth = measuredWidth - (paddingStart + paddingEnd)
        // Gaps of 20dp go only between columns. coerceAtLeast(1) keeps the division on the next
        // lines from dividing by zero when there are no bars.
        val columnMarginSum = 20.dp * (progressViews.size.coerceAtLeast(1) - 1)
        val columnMargin = 20.dp
        // Example: 340dp of width and 7 bars leaves 340 - 120 = 220dp, which integer division
        // turns into columns 31dp wide.
        val viewWidth = (availWidth - columnMarginSum) / progressViews.size.coerceAtLeast(1)

        graphTop = headerBottom
        var nextLeft = paddingStart
        graphBottom = graphTop + progressHeight
        progressCenters.clear()
        children.filter { it.tag == "progressView" }.forEach { childView ->
            childView.layout(
                nextLeft,
                graphTop,
                nextLeft + viewWidth,
                graphBottom
            )
            progressCenters.add(nextLeft + viewWidth / 2)
            nextLeft += viewWidth + columnMargin
        }

        dateTop = graphBottom + dateMargin
        // The label with index i is centred on progressCenters[i], which links labels to bars by
        // their order among the tagged children.
        children.filter { it.tag == "dateView" }.forEachIndexed { index, childView ->
            childView.layout(
                progressCenters[index] - childView.measuredWidth / 2,
                dateTop,
                progressCenters[index] + childView.measuredWidth / 2,
                dateTop + dateHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Bars are never measured here; onLayout gives them explicit bounds, and their onDraw
        // reads the height that results.
        getChildAt(0)?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
        )
        headerHeight = getChildAt(0)?.measuredHeight ?: 0
        children.filter { it.tag == "dateView" }.forEach { childView ->
            childView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            )
            // Each label overwrites this value, so the last label sets the height shared by all
            // date rows.
            dateHeight = childView.measuredHeight
        }
        // The width is taken from the spec whatever its mode, and the height is built from the
        // fixed bar height plus the measured header and label heights.
        setMeasuredDimension(
            width,
            paddingTop + headerHeight + progressHeight + dateMargin + dateHeight + paddingBottom
        )
    }

    /**
     * The rules are drawn before super.dispatchDraw so that the bars are painted on top of them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        Paint().also {
            it.color = Color.parseColor("#EAEAEA")
            it.strokeWidth = 2.dp.toFloat()
            // Rule 1dp above the bottom of the header.
            canvas.drawLine(
                paddingStart.toFloat(),
                (paddingTop + headerHeight).toFloat() - 1.dp,
                width.toFloat() - paddingEnd,
                (paddingTop + headerHeight).toFloat() - 1.dp,
                it
            )
        }
        Paint().also {
            it.color = Color.parseColor("#EAEAEA")
            it.strokeWidth = 2.dp.toFloat()
            // Rule across the middle of the bar area.
            canvas.drawLine(
                paddingStart.toFloat(),
                (paddingTop + headerHeight).toFloat() + progressHeight / 2f,
                width.toFloat() - paddingEnd,
                (paddingTop + headerHeight).toFloat() + progressHeight / 2f,
                it
            )
        }
        Paint().also {
            it.color = Color.parseColor("#EAEAEA")
            it.strokeWidth = 2.dp.toFloat()
            // Rule 1dp below the bottom of the bars.
            canvas.drawLine(
                paddingStart.toFloat(),
                (paddingTop + headerHeight).toFloat() + progressHeight + 1.dp,
                width.toFloat() - paddingEnd,
                (paddingTop + headerHeight).toFloat() + progressHeight + 1.dp,
                it
            )
        }

        super.dispatchDraw(canvas)
    }

    inner class VerticalProgressView(
        context: Context,
        attributeSet: AttributeSet? = null
    ) : View(context, attributeSet) {

        private var successColor: Int = 0
        private var normalColor: Int = 0

        var timeProgress: TimeProgress? = null
            set(value) {
                field = value
                // A null value throws here. While maxSecond is still 0, any count is at least 0,
                // so the success colour is chosen until maxSecond is set.
                paint.color = if (value!!.getSecond() >= maxSecond) {
                    successColor
                } else {
                    normalColor
                }
                invalidate()
            }

        var maxSecond = 0L
            set(value) {
                field = value
                paint.color = if (timeProgress!!.getSecond() >= value) {
                    successColor
                } else {
                    normalColor
                }

                invalidate()
            }

        private val paint = Paint()

        private val path = Path()

        /**
         * A 5% inset of the height. It makes an empty bar still show a short stub at the bottom.
         */
        private val padding: Float
            get() = height * 0.05f

        init {
            // onLayout finds bars by this tag, not by their type.
            tag = "progressView"
        }
        fun isComplete(): Boolean {
            return timeProgress?.getSecond() == maxSecond
        }

        // Bar shape with rounded top corners and a flat bottom
        private fun buildBarPath(
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            rx: Float,
            ry: Float
        ): Path {
            // Negative radii are clamped to 0, and radii are then capped at half the width or
            // height so the two corners cannot overlap.
            val radiusX = if (rx < 0) 0f else rx
            val radiusY = if (ry < 0) 0f else ry

            val width = right - left
            val height = bottom - top

            val maxRadiusX = width / 2
            val maxRadiusY = height / 2
            val cornerWidth = if (radiusX > maxRadiusX) maxRadiusX else radiusX
            val cornerHeight = if (radiusY > maxRadiusY) maxRadiusY else radiusY

            // The single Path field is reset and reused on every draw rather than allocated each
            // time.
            path.reset()
            // The path traces the right edge just below the corner, curves to the top, crosses the
            // top and curves down on the left. It then runs straight down and across the bottom,
            // so only the top corners are rounded.
            path.moveTo(right, top + cornerHeight)
            path.rQuadTo(0f, -cornerHeight, -cornerWidth, -cornerHeight)
            path.rLineTo(-(width - 2 * cornerWidth), 0f)
            path.rQuadTo(-cornerWidth, 0f, -cornerWidth, cornerHeight)
            path.rLineTo(0f, height - 2 * cornerHeight)
            path.rLineTo(0f, cornerHeight)
            path.rLineTo(width, 0f)
            path.rLineTo(0f, -cornerHeight)
            path.rLineTo(0f, -(height - 2 * cornerHeight))
            path.close()

            return path
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Example with height 66: 0 seconds gives a top of 62.7 and a 3.3px stub; half the
            // maximum gives 29.7; the full maximum gives -3.3, which is clamped to 0. Seconds
            // above maxSecond are capped by min, and coerceAtLeast(1) prevents dividing by zero.
            val top = max(
                (height - padding) -
                        (height.toLong() * min(timeProgress?.getSecond() ?: 0L, maxSecond)).toFloat() / maxSecond.coerceAtLeast(1L),
                0f
            )
            val bottom = height
            canvas.drawPath(
                buildBarPath(
                    0f,
                    top,
                    width.toFloat(),
                    bottom.toFloat(),
                    width.toFloat() / 10,
                    (width.toFloat() / 10)
                ),
                paint
            )
        }

        fun setNormalColor(color: String) {
            normalColor = Color.parseColor(color)
        }

        fun setSuccessProgressbarColor(color: String) {
            successColor = Color.parseColor(color)
        }

    }

}
