/*
 * Builds a centered grid of day stamps, one per day, with completed days marked. addStamps runs
 * once: it sizes each stamp from the parent's width and gets a StampItem per index from
 * createStampItem, which combines getGridPosition, getStampIcon, getStampBackground and
 * getStampAlpha, and createStampView then inflates that item. Up to five stamps sit on one row;
 * six to ten split into two rows, and odd counts shift the lower row by half a stamp using a
 * spacer. The view must already have a measured ViewGroup parent when addStamps runs.
 */
package com.tortario.qanda.mainV2.mainMyInfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ItemFreeQuestionStampBinding
import com.tortario.qanda.mainV2.mainMyInfo.model.StampItem
import com.tortario.qanda.schoolexam.omr.dpToPx
import kotlin.math.ceil

/**
 * stamp item을 중앙에 위치시키기 위한 custom view
 */
class FreeQuestionStampView constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attributeSet, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Stays -1 until the first addStamps call; later calls return early, so stamps are never
     * rebuilt or duplicated.
     */
    private var dayCount = -1
    fun addStamps(age: Int, day: Int, isIosExperiment: Boolean = false) {
        if (dayCount != -1) return
        dayCount = day

        columnCount = 10
        // Ten columns give each stamp a two-column span, which allows a half-stamp offset; more
        // than five days needs a second row.
        rowCount = if (day > MAX_STAMP_BY_LINE) 2 else 1

        for (i in 0 until day) {
            val stampItem: StampItem = createStampItem(i, age, day, isIosExperiment)
            // Each stamp gets a fifth of the parent's inner width after the gaps, e.g. width
            // 1000px, no padding, five days and 12px spacing: (1000 - 4*12) / 5 = 190.4, truncated
            // to 190.
            val width = ((parent as ViewGroup).width -
                    (parent as ViewGroup).paddingStart -
                    (parent as ViewGroup).paddingEnd - (day - 1) * getSpacing(day)) / MAX_STAMP_BY_LINE.toFloat()


            LayoutParams(ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)).apply {
                rowSpec = spec(stampItem.row)
                columnSpec = spec(stampItem.column, 2)
                // Only the lower row of seven or nine stamps starts at column 1, so a zero-height
                // spacer half a stamp wide fills column 0 and centers that row.
                if (stampItem.row != 0 && stampItem.column == 1) addView(View(context).apply {
                    layoutParams = LayoutParams(ViewGroup.LayoutParams((width / 2).toInt(), 0)).apply {
                        rowSpec = spec(stampItem.row)
                        columnSpec = spec(0, 1)
                        setMargins(
                            0,
                            0,
                            if (i != day - 1) getSpacing(day) / 2 else 0,
                            0
                        )
                    }
                })
                // Lower-row stamps get a 12dp top gap; every stamp but the last gets the spacing
                // as its end margin.
                setMargins(
                    0,
                    if (stampItem.row != 0) 12.dpToPx() else 0,
                    if (i != day - 1) getSpacing(day) else 0,
                    0
                )
                // Inside apply, addView resolves to this GridLayout, which receives these params.
                addView(createStampView(stampItem), this)
            }
        }
    }

    private fun createStampView(stampItem: StampItem): View {
        val binding = ItemFreeQuestionStampBinding.inflate(LayoutInflater.from(context), null, false)
        binding.image.setBackgroundResource(stampItem.background)
        binding.image.background.alpha = stampItem.alpha
        binding.image.setImageResource(stampItem.icon)
        binding.label.text = stampItem.label
        return binding.root
    }

    /**
     * Counts that fill a whole five-stamp row (5, 9, 10) get the tightest gap; counts outside
     * 2..10 get none.
     */
    private fun getSpacing(max: Int): Int {
        return when (max) {
            2 -> 24.dpToPx()
            in 3..4, in 6..8 -> 12.dpToPx()
            5, 9, 10 -> 4.dpToPx()
            else -> 0
        }
    }

    private fun getGridPosition(index: Int, max: Int): Pair<Int, Int> {
        return when (max) {
            in 2..5 -> Pair(index / max, (index) * 2)
            // Even split: for six, indices 0..2 go to row 0 and 3..5 to row 1, and index 4 gets
            // column (4 % 3) * 2 = 2.
            6, 8, 10 -> Pair((index) * 2 / max, (index) % ceil(max / 2f).toInt() * 2)
            7, 9 -> {
                // 홀수 개일 때 아래 줄은 한 칸 밀어서 가운데에 둔다
                val row = (index) * 2 / max
                // For seven, ceil(3.5) = 4 stamps go on top; index 4 lands on row 1 at column (4 %
                // 4) * 2 + 1 = 1.
                Pair(row, (index) % ceil(max / 2f).toInt() * 2 + if (row != 0) 1 else 0)
            }
            else -> Pair(index / max, index)
        }
    }

    /**
     * completeStamp is the number of finished days, passed in as addStamps' age argument; the last
     * index gets the final-day label instead of a numbered one.
     */
    private fun createStampItem(index: Int, completeStamp: Int, max: Int, isIosExperiment: Boolean): StampItem {
        getGridPosition(index, max).let { position ->
            val icon = getStampIcon(index, completeStamp, max, isIosExperiment)
            return StampItem(
                icon = icon,
                background = getStampBackground(index, completeStamp),
                alpha = getStampAlpha(index, completeStamp, max),
                row = position.first,
                column = position.second,
                label = if (index != max - 1) {
                    String.format(
                        context.getString(R.string.free_question_mission_day),
                        index + 1
                    )
                } else context.getString(R.string.free_question_mission_day_last),
            )
        }
    }


    /**
     * Completed stamps other than the last fade by index, each value a fraction of 255 truncated
     * to Int, e.g. index 2 of five gives 76.5 (30%), stored as 76; incomplete stamps and the last
     * stamp stay opaque at 255.
     */
    private fun getStampAlpha(index: Int, completeStamp: Int, max: Int): Int {
        return when (index <= completeStamp - 1 && index != max - 1) {
            true -> {
                when {
                    max <= MAX_STAMP_BY_LINE -> {
                        when (index) {
                            0 -> {
                                25.5f
                            }
                            1 -> {
                                51f
                            }
                            2 -> {
                                76.5f
                            }
                            3 -> {
                                102f
                            }
                            else -> {
                                255f
                            }
                        }
                    }
                    else -> {
                        when (index) {
                            0 -> {
                                25.5f
                            }
                            1 -> {
                                38.25f
                            }
                            2 -> {
                                51f
                            }
                            3 -> {
                                76.5f
                            }
                            4 -> {
                                102f
                            }
                            5 -> {
                                114.75f
                            }
                            6 -> {
                                127.5f
                            }
                            7 -> {
                                153f
                            }
                            8 -> {
                                178.5f
                            }
                            else -> {
                                255f
                            }
                        }
                    }
                }.toInt()

            }
            false -> {
                255
            }
        }
    }


    /**
     * Indices below completeStamp get the completed drawable, and the rest get the other one.
     */
    private fun getStampBackground(index: Int, completeStamp: Int) =
        if (index < completeStamp) R.drawable.b_ff6800_rad8 else R.drawable.b_f9f9f9_rad8


    private fun getStampIcon(index: Int, completeStamp: Int, max: Int, isIosExperiment: Boolean) = when {
        // The last stamp is always a gift, even when completed, using stamp_gift_old when
        // isIosExperiment is true; indices past 8 also fall back to the gift.
        index == max - 1 -> if (isIosExperiment) R.drawable.stamp_gift_old else R.drawable.stamp_gift
        index < completeStamp -> R.drawable.stamp_clear
        else -> when (index) {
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

    private companion object {
        const val MAX_STAMP_BY_LINE = 5
    }
}
