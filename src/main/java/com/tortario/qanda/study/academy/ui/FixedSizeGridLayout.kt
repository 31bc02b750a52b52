/*
 * Lays out children as square cells of cellSize in rows across the width. The first column starts
 * at the left padding and the last column sits against the right padding. onMeasure measures every
 * child at exactly cellSize, works out the column count and gap, and records each visible child's
 * top-left corner in positions. onLayout only reads that map, so it relies on a measure pass
 * having run first. Cell size and spacings come from XML attributes in init, falling back to 50dp
 * and 10dp.
 */
package com.tortario.qanda.study.academy.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.study.R
import kotlin.math.ceil
import kotlin.math.roundToInt

class FixedSizeGridLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet,
) : ViewGroup(context, attributeSet) {
    private var verticalSpacing = 10.dpToPx()
    private var horizontalSpacing = 10.dpToPx()
    private var cellSize = 50.dpToPx()

    /**
     * Top-left corners relative to this view, written by onMeasure and read by onLayout.
     */
    private val positions: MutableMap<View, Pair<Int, Int>> = mutableMapOf()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        (0 until childCount).forEach {
            val child = getChildAt(it)
            if (child.visibility != View.GONE) {
                // The destructured left and top shadow onLayout's parameters; a child with no
                // recorded position is not laid out.
                positions[child]?.let { (left, top) ->
                    child.layout(
                        left,
                        top,
                        left + child.measuredWidth,
                        top + child.measuredHeight
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            setMeasuredDimension(0, 0)
        } else {
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)

            (0 until childCount).forEach { getChildAt(it).measure(
                MeasureSpec.makeMeasureSpec(cellSize.roundToInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellSize.roundToInt(), MeasureSpec.EXACTLY)
            )}
            // Worked example with no padding, width 360px, cell 50 and spacing 10: 360 / 50 gives
            // 7 cells.
            val totalCellCount =
                (widthSize - paddingLeft - paddingRight) / cellSize.roundToInt()
            // Drops enough cells to leave the minimum spacing between them: ceil(6 * 10 / 50) = 2,
            // so 5 columns.
            val realCellCount =
                totalCellCount - ceil(totalCellCount.dec() * horizontalSpacing / cellSize).toInt()
            val xConsumingSpace =
                widthSize - paddingLeft - paddingRight - realCellCount * cellSize
            // Leftover width is 360 - 250 = 110; taking out four minimum gaps of 10 leaves 70,
            // which is 17.5 extra per gap.
            val xSpacing = (xConsumingSpace - horizontalSpacing * (realCellCount - 1)) / (realCellCount - 1)
            var currentX = paddingLeft
            var cellCount = 0
            var currentY = paddingTop

            (0 until childCount).forEach {
                val child = getChildAt(it)
                if (child.visibility != View.GONE) {
                    // Children before the last column step right by cell width plus the rounded
                    // gap (50 + 28), landing at x = 0, 78, 156 and 234.
                    if (cellCount < realCellCount - 1) {
                        positions[child] = Pair(currentX, currentY)
                        currentX += child.measuredWidth + (xSpacing + horizontalSpacing).roundToInt()
                        cellCount++
                    } else {
                        // The last column is pinned to the right padding (310 in the example),
                        // which absorbs rounding, and the next child starts a new row.
                        currentX = widthSize - paddingRight - child.measuredWidth
                        positions[child] = Pair(currentX, currentY)

                        currentX = paddingLeft
                        currentY += child.measuredHeight + verticalSpacing.roundToInt()
                        cellCount = 0
                    }
                }
            }
            if (heightMode != MeasureSpec.EXACTLY) {
                // Takes the bottom of the last visible child as the content height, since that
                // child sits in the last row.
                val childHeight = (0 until childCount).map { getChildAt(it) }.lastOrNull { it.visibility != View.GONE }?.let {
                    val y = positions[it]?.second ?: 0
                    y + it.measuredHeight
                } ?: 0
                setMeasuredDimension(widthSize, childHeight + paddingBottom)
            } else {
                setMeasuredDimension(widthSize, heightSize)
            }
        }
    }

    init {
        // getDimension keeps the current default when an attribute is absent; the TypedArray is
        // recycled once read.
        context.obtainStyledAttributes(attributeSet, R.styleable.FixedSizeGridLayout).apply {
            cellSize = getDimension(0, cellSize)
            horizontalSpacing = getDimension(1, horizontalSpacing)
            verticalSpacing = getDimension(2, verticalSpacing)

            recycle()
        }
    }
}
