/*
 * Lays out a timer widget as a ViewGroup: child 0 is a header placed at the top right, children
 * tagged "progressView" form a row of equal-width bars, and children tagged "dateView" are centred
 * under the bars. onMeasure stores headerHeight and dateHeight, and onLayout and dispatchDraw then
 * read those values. onLayout fills itemCenters while it places the bars and reads it back when it
 * places the dates. dispatchDraw paints three guide lines before the children, so the bars draw
 * over them.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import kotlin.math.min

class TimerWidgetView(
    context: Context,
    attrs: AttributeSet?
) : ViewGroup(
    context,
    attrs,
    0,
    0
) {
    private var headerHeight: Int = 0
    private var dateHeight: Int = 0
    private var contentTop: Int = 0
    private var headerBottom: Int = 0
    private var itemTop: Int = 0
    private var itemBottom: Int = 0
    private var dateTop: Int = 0
    /**
     * Its size sets the bar width in onLayout, so it should hold the same views that are added as
     * children with the "progressView" tag.
     */
    val progressViews = arrayListOf<VerticalProgressView>()
    private var itemCenters: ArrayList<Int> = arrayListOf()
    private val itemHeight: Int = 66.dpToPx
    private val labelGap: Int = 8.dpToPx
    /**
     * Captured once at construction, so onLayout uses this top padding even if padding changes
     * later, while onMeasure and dispatchDraw read the current paddingTop.
     */
    private var basePaddingTop = paddingTop

    override fun dispatchDraw(canvas: Canvas) {
        val startX = paddingStart.toFloat()
        // The three lines run across the content width: one 1dp above the header's bottom, one
        // through the middle of the bar row, and one along the bar row's bottom.
        canvas.drawLine(
            startX,
            (headerHeight + paddingTop).toFloat() - 1.dpToPx,
            width.toFloat() - paddingEnd,
            (headerHeight + paddingTop).toFloat() - 1.dpToPx, Paint().apply {
                color = Color.parseColor("#EAEAEA")
                strokeWidth = 1.dpToPx.toFloat()
            })

        canvas.drawLine(
            startX,
            itemHeight / 2f + (headerHeight + paddingTop).toFloat(),
            width.toFloat() - paddingEnd,
            itemHeight / 2f + (headerHeight + paddingTop).toFloat(), Paint().apply {
                color = Color.parseColor("#EAEAEA")
                strokeWidth = 1.dpToPx.toFloat()
            })

        canvas.drawLine(
            startX,
            (headerHeight + paddingTop).toFloat() + itemHeight,
            width.toFloat() - paddingEnd,
            (headerHeight + paddingTop).toFloat() + itemHeight, Paint().apply {
                color = Color.parseColor("#EAEAEA")
                strokeWidth = 1.dpToPx.toFloat()
            })

        super.dispatchDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        contentTop = basePaddingTop

        getChildAt(0)?.also {
            val widthContent = measuredWidth - it.measuredWidth - paddingEnd
            val topContent = basePaddingTop
            it.layout(
                widthContent,
                topContent,
                measuredWidth - paddingEnd,
                topContent + it.measuredHeight
            )
        }

        headerBottom = contentTop + (getChildAt(0)?.measuredHeight ?: 0)
        val itemMargin = 20.dpToPx
        // maxOf(size, 1) keeps an empty list from giving a negative margin or a division by zero;
        // with no bars the width is the whole content width.
        val marginTotal = maxOf(progressViews.size, 1).minus(1).times(itemMargin)
        val itemPadding = 20.dpToPx

        // Example with 20.dpToPx as 40, width 360, both paddings 16 and three bars: marginTotal is
        // 80, so itemWidth is (360 - 32 - 80) / 3 = 82.
        val itemWidth =
            (measuredWidth - paddingStart - paddingEnd - marginTotal) / maxOf(progressViews.size, 1)

        itemTop = headerBottom
        itemBottom = itemTop + itemHeight

        var itemStart = paddingStart
        itemCenters.clear()
        // Bars advance by itemWidth plus itemPadding, and each centre is recorded in order so the
        // date view with the same index can be centred under it.
        children.filter { it.tag == "progressView" }.forEachIndexed { _, view ->
            view.layout(
                itemStart,
                itemTop,
                itemStart + itemWidth,
                itemBottom
            )
            itemCenters.add(itemStart + (itemWidth / 2))
            itemStart += itemWidth + itemPadding
        }

        dateTop = itemBottom + labelGap

        // Indexes itemCenters by position, so there must be no more date views than bars, or the
        // lookup throws IndexOutOfBoundsException.
        children.filter { it.tag == "dateView" }.forEachIndexed { index, view ->

            view.layout(
                itemCenters[index] - (view.measuredWidth / 2),
                dateTop,
                itemCenters[index] + (view.measuredWidth / 2),
                dateTop + dateHeight
            )
        }
    }

    /**
     * The width is the spec's size whatever its mode, and the height is the sum of padding,
     * header, the fixed bar row, the label gap and the date height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)

        getChildAt(0)?.also {
            it.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            )
        }

        headerHeight = getChildAt(0)?.measuredHeight ?: 0

        children.filter { it.tag == "dateView" }.forEach {
            it.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            )
            // Each date view overwrites this value, so the last one measured sets the height that
            // is used for all date labels.
            dateHeight = it.measuredHeight
        }

        val height =
            paddingTop + headerHeight + itemHeight + labelGap + dateHeight
        setMeasuredDimension(width, height + paddingBottom)
    }

    /**
     * A bar that grows from the bottom in proportion to timeProgress.seconds over maxSecond; the
     * tag set in init is how onLayout finds it.
     */
    inner class VerticalProgressView(context: Context) : View(context, null) {
        var timeProgress: HomeWidgetContents.HomeStudyGroupItem? = null
            set(value) {
                field = value
                // The !! requires a non-null value. The colour is chosen only here and in the
                // maxSecond setter, so both colours must be set before either of these setters
                // runs.
                paint.color = if (value?.seconds!! >= maxSecond) {
                    successColor
                } else {
                    normalColor
                }
                invalidate()
            }


        fun setSuccessProgressbarColor(hex: String) {
            successColor = Color.parseColor(hex)
        }

        fun setNormalColor(hex: String) {
            normalColor = Color.parseColor(hex)
        }

        private var successColor: Int = 0
        private var normalColor: Int = 0

        var maxSecond = 0L
            set(value) {
                field = value
                // Reads timeProgress with !!, so timeProgress must be assigned before maxSecond.
                paint.color = if (timeProgress?.seconds!! >= value) {
                    successColor
                } else {
                    normalColor
                }
                invalidate()
            }

        private var paint: Paint = Paint()

        private fun minHeightFraction(): Float {
            return height * 0.05f // minimum bar height: 5% of the view height
        }

        override fun draw(canvas: Canvas) {
            super.draw(canvas)
            // A zero count draws nothing, not even the minimum-height bar.
            if (timeProgress?.seconds == 0L) {
                return
            }
            // Example: height 100, maxSecond 3600 and 1800 seconds give top = 100 - 5 - 50 = 45.
            // Any count at or above maxSecond gives a negative value, which is clamped to 0, so
            // the bar fills the view.
            timeProgress?.seconds?.also { second ->
                val top = maxOf(
                    ((height - minHeightFraction()) - (min(
                        second.toLong(),
                        maxSecond
                    ) * height).toFloat() / maxSecond),
                    0f
                )
                val rectF = RectF(
                    0f, top, width.toFloat(), height.toFloat()
                )
                canvas.drawRect(rectF, paint)
            }
        }

        init {
            tag = "progressView"
        }
    }
}
