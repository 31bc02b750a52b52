/*
 * Builds a grid of daily stamps for a free-question mission, where stamps before the cleared count
 * look cleared and the last stamp is a gift. setupStamps is the single entry point: it picks a
 * grid cell for each stamp, then its image, background, alpha and label, then sizes the cell from
 * the parent's width. getStampSpacing supplies the gap between stamps, which feeds both the width
 * and the margins. Up to five stamps use one row, and more use two rows, with an odd count
 * shifting the second row by one column.
 */
package com.tortario.qanda.presenetation.question.freeQuestionDialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ItemFreeQuestionStampBinding
import com.tortario.qanda.util.view.toPx
import kotlin.math.ceil

class FreeQuestionStampView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {
    /**
     * Holds -1 until setupStamps first runs; it is then the count the grid was built with.
     */
    var stampCount: Int = -1

    init {
        orientation = HORIZONTAL
    }

    /**
     * The parent must already be a ViewGroup with its width known, because each cell's width comes
     * from that width.
     */
    fun setupStamps(cleared: Int, count: Int, isOld: Boolean = false) {
        // Any later call returns at once, so the grid is built only once even if the count or
        // cleared value changes.
        if (stampCount != -1) return
        stampCount = count
        columnCount = 10
        // For counts above five, the rows are shared as ceil(count / 2) and the rest; for example,
        // 7 gives 4 on top and 3 below.
        rowCount = if (count > 5) { 2 } else 1
        removeAllViews()

        for (i in 0 until count) {
            // Grid cell of each stamp; every stamp spans two columns, and with an odd count
            // the second row is shifted by one column
            val (row, col) = when (count) {
                2 -> Pair(i / 2, i * 2)
                3 -> Pair(i / 3, i * 2)
                4 -> Pair(i / 4, i * 2)
                5 -> Pair(i / 5, i * 2)
                6 -> Pair((i * 2) / count, (i % ceil((count / 2.0f).toDouble()).toInt()) * 2)
                // For count 7 the top row has 4 stamps, so i = 4 gives row 8 / 7 = 1 and column 1
                // + 0 = 1, and i = 6 gives column 1 + 4 = 5.
                7 -> Pair((i * 2) / count, ((i * 2) / count).plus(i % ceil((count / 2.0f).toDouble()).toInt() * 2))
                8 -> Pair((i * 2) / count, (i % ceil((count / 2.0f).toDouble()).toInt()) * 2)
                9 -> Pair((i * 2) / count, ((i * 2) / count).plus(i % ceil((count / 2.0f).toDouble()).toInt() * 2))
                10 -> Pair((i * 2) / count, (i % ceil((count / 2.0f).toDouble()).toInt()) * 2)
                else -> Pair(i / count, i)
            }
            val stampRes = when {
                // The last stamp is always the gift, even when it is cleared.
                i == count - 1 -> if (isOld) R.drawable.stamp_gift_old else R.drawable.stamp_gift
                i < cleared -> R.drawable.stamp_clear
                else -> when(i) {
                    0 -> R.drawable.ic_stamp_dayone
                    1 -> R.drawable.ic_stamp_daytwo
                    2 -> R.drawable.ic_stamp_daythree
                    3 -> R.drawable.ic_stamp_dayfour
                    4 -> R.drawable.ic_stamp_dayfive
                    5 -> R.drawable.ic_stamp_daysix
                    6 -> R.drawable.ic_stamp_dayseven
                    7 -> R.drawable.ic_stamp_dayeight
                    8 -> R.drawable.ic_stamp_daynine
                    else -> R.drawable.stamp_gift
                }
            }
            val backgroundRes  = if (i < cleared) R.drawable.b_ff6800_rad8 else R.drawable.b_f9f9f9_rad8
            val backgroundAlpha = when {
                // Uncleared stamps and the last stamp stay fully opaque, and cleared stamps get
                // more opaque as their index grows.
                i > cleared - 1 || i == count - 1 -> 255
                // With two rows the opacity rises in smaller steps, so it can spread over up to
                // nine cleared stamps.
                count > 5 -> when(i) {
                    0 -> 25.5f
                    1 -> 38.25f
                    2 -> 51f
                    3 -> 76.5f
                    4 -> 102f
                    5 -> 114.75f
                    6 -> 127.5f
                    7 -> 153f
                    8 -> 178.5f
                    else -> 255f
                }.toInt()
                else -> when(i) {
                    0 -> 25.5f
                    1 -> 51f
                    2 -> 76.5f
                    3 -> 102f
                    else -> 255f
                }.toInt()
            }
            val stampText = if (i != count - 1) context.getString(R.string.free_question_mission_day).format(i+1)
                else context.getString(R.string.free_question_mission_day_last)

            val parent = (this.parent as ViewGroup)
            // Width of one stamp so that five stamps fit in a row
            val maxWidth = (parent.width - parent.paddingStart - parent.paddingEnd - (getStampSpacing(count) * (count - 1))) / 5f
            val parentLayoutParams = LayoutParams(ViewGroup.LayoutParams(maxWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            parentLayoutParams.rowSpec = spec(row)
            parentLayoutParams.columnSpec = spec(col, 2)

            // Only the first stamp of a shifted second row lands in column 1, so the spacer is
            // added once.
            if (row != 0 && col == 1) {
                // Fills the first column of the shifted second row
                val emptyView = View(context)
                // The spacer is half a stamp wide and zero high, so it fills column 0 without
                // adding height.
                val emptyViewLayoutParams = LayoutParams(ViewGroup.LayoutParams(maxWidth.div(2).toInt(), 0))
                emptyViewLayoutParams.rowSpec = spec(row)
                emptyViewLayoutParams.columnSpec = spec(0, 1)
                emptyViewLayoutParams.setMargins(0, 0, if (i != count - 1) getStampSpacing(count) / 2 else 0, 0)
                addView(emptyView, emptyViewLayoutParams)
            }
            // Second-row stamps get a top gap, and every stamp except the last gets an end gap of
            // the stamp spacing.
            parentLayoutParams.setMargins(0, if (row != 0) 12.toPx() else 0, if (i != count -1)
                getStampSpacing(count) else 0, 0)
            val view = ItemFreeQuestionStampBinding.inflate(LayoutInflater.from(context), null, false)
            view.apply {
                stampImage.setBackgroundResource(backgroundRes)
                stampImage.background.alpha = backgroundAlpha
                stampImage.setImageResource(stampRes)
                stampTitle.text = stampText
            }
            this.addView(view.root, parentLayoutParams)
        }
        invalidate()
    }

    /**
     * Returns the gap in pixels after toPx, and 0 for counts it does not list.
     */
    fun getStampSpacing(count: Int): Int {
        return when(count) {
            2 -> 24
            3, 4, 6, 7, 8 -> 12
            5, 9, 10 -> 4
            else -> 0
        }.toPx()
    }
}
