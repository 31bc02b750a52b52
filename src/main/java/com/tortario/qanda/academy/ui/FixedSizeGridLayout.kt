/*
 * Arranges children as fixed-size square cells in rows that span the available width, with the
 * last cell of each row pinned to the right edge. onMeasure sizes every child to exactly cellSize,
 * works out how many cells fit per row and how wide the gaps are, and stores each visible child's
 * top-left corner in childPositions. onLayout only reads those stored corners, so it relies on
 * onMeasure having run first. The height is either the exact spec size or wraps to the bottom of
 * the last visible child.
 */
package com.tortario.qanda.academy.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tortario.qanda.academy.R
import com.tortario.qanda.core.graphics.dipIntToPx
import kotlin.math.ceil
import kotlin.math.roundToInt

class FixedSizeGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?): ViewGroup(context, attrs, 0) {
    var cellSize        = dipIntToPx(50)
    var horizontalSpacing     = dipIntToPx(10)
    var verticalSpacing   = dipIntToPx(10)

    /**
     * Keyed by child view and filled in onMeasure. A child with no entry is skipped by onLayout.
     */
    private val childPositions    = mutableMapOf<View, Pair<Int, Int>>()

    init {
        // Style indexes 0, 1 and 2 map to cellSize, horizontalSpacing and verticalSpacing, and the
        // dip defaults above apply when an attribute is absent.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.attrIdsFirst)
        cellSize         = attributes.getDimension(0, cellSize)
        horizontalSpacing      = attributes.getDimension(1, horizontalSpacing)
        verticalSpacing    = attributes.getDimension(2, verticalSpacing)
        attributes.recycle()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                childPositions[child]?.let {
                    child.layout(it.first, it.second, it.first + child.measuredWidth, it.second + child.measuredHeight)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            setMeasuredDimension(0, 0)
            return
        }

        val width       = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode  = MeasureSpec.getMode(heightMeasureSpec)
        val height      = MeasureSpec.getSize(heightMeasureSpec)

        var xPos        = paddingLeft
        var yPos        = paddingTop
        var column      = 0

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Every child is forced to a cellSize square, whatever its own layout params ask for.
            child.measure(
                MeasureSpec.makeMeasureSpec(cellSize.roundToInt(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellSize.roundToInt(), MeasureSpec.EXACTLY))
        }

        // Example with width 400, no padding, cell 50 and spacing 10: 400 / 50 = 8, then 8 -
        // ceil(7 * 10 / 50) = 6 cells per row. The space left is 400 - 300 = 100, so spacingSize =
        // (100 - 50) / 5 = 10.
        val maxIteminRow = (width - paddingLeft - paddingRight) / cellSize.roundToInt()
        val realMaxItemInRow = maxIteminRow - ceil(((maxIteminRow - 1) * horizontalSpacing) / cellSize).toInt()
        val spaceRemaining = width - paddingLeft - paddingRight - (realMaxItemInRow * cellSize)
        val spacingSize = ((spaceRemaining - (horizontalSpacing * (realMaxItemInRow - 1))) / (realMaxItemInRow - 1))

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                // The first realMaxItemInRow - 1 visible children advance xPos by cell plus gap;
                // the next one is right-aligned and starts a new row. In the example, x runs 0,
                // 70, 140, 210, 280, and the sixth cell sits at 400 - 50 = 350.
                if (column < (realMaxItemInRow - 1)) {
                    childPositions[child] = Pair(xPos, yPos)
                    xPos += child.measuredWidth + (spacingSize + horizontalSpacing).roundToInt()
                    column++
                } else {
                    // The last item of a row is aligned to the right edge
                    childPositions[child] = Pair(width - paddingRight - child.measuredWidth, yPos)
                    column = 0
                    xPos = paddingLeft
                    yPos += child.measuredHeight + verticalSpacing.roundToInt()
                }
            }
        }

        // For AT_MOST or UNSPECIFIED height the view wraps its content, while the width always
        // comes from the spec size.
        if (heightMode != MeasureSpec.EXACTLY) {
            // The wrapped height comes from the last visible child's row bottom plus bottom padding.
            val bottomChild = (0 until childCount).map { getChildAt(it) }.lastOrNull { it.visibility != View.GONE }
            // Uses the stored top of the last visible child plus its measured height. This is 0
            // when every child is GONE, which leaves only paddingBottom.
            val bottomYPos = bottomChild?.let { childPositions[it]?.second } ?: 0
            val bottom = bottomYPos + (bottomChild?.measuredHeight ?: 0)
            val desiredWidth = width
            val desiredHeight = bottom + paddingBottom

            setMeasuredDimension(desiredWidth, desiredHeight)
        } else {
            val desiredWidth = width
            val desiredHeight = height

            setMeasuredDimension(desiredWidth, desiredHeight)
        }
    }
}
