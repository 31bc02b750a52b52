/*
 * Lays out equal-sized mute buttons either in a single row or in a grid of columnSize columns.
 * Spacing, padding and button size start from dimension resources and can then be replaced by
 * styled attributes. Both onMeasure and onLayout switch on layoutType, and in multiple-line mode
 * both fall back to the single-row path when there are fewer children than columns. Every child is
 * measured to the same width and to childHeight, and the layout code relies on that.
 */
package com.naver.gfpsdk.provider.internal.admute

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.igaworks.ssp.R
import com.naver.gfpsdk.internal.util.MeasureUtils
import com.naver.gfpsdk.internal.util.ViewExtensions
import resources.StyleableAttributes

class AdMuteButtonsLayout(
    context: Context,
    attrs: AttributeSet?,
) : ViewGroup(context, attrs, 0), ViewExtensions {
    // 0 : Horizontal, 1 : Multiple Line
    var layoutType = 0
        set(layoutType) {
            // Keeps columnSize in step with the layout type: -1 for a single row and 2 for a grid.
            columnSize = if (layoutType == 0) -1 else 2
            field = layoutType
        }
    private var verticalSpace: Float
    private var horizontalSpace: Float
    private var maxButtonWidth: Float
    internal var childHeight: Float
    private var paddingStart: Float
    private var paddingEnd: Float
    // -1 for a horizontal layout, 2 for a multiple line layout
    internal var columnSize = -1
    /**
     * Takes the available width, subtracts the gaps between columns and paddingStart twice, then
     * divides by the column count. A columnSize of -1 is treated as 2. The result is capped at
     * maxButtonWidth. For example, width 400, gap 8, padding 16 and 2 columns give (400 - 8 - 32)
     * / 2 = 180, and a max of 150 gives 150.
     */
    fun calculateButtonWidth(widthSpec: Int): Int {
        val widthSize = MeasureSpec.getSize(widthSpec)
        val columnSize = if (columnSize > 0) columnSize else 2
        val buttonWidth =
            (
                widthSize - horizontalSpace * (columnSize - 1) -
                    paddingStart * 2
            ) / columnSize
        // toInt truncates the result toward zero.
        return (if (maxButtonWidth > buttonWidth) buttonWidth else maxButtonWidth).toInt()
    }

    /**
     * Each x position is paddingStart plus i times (the gap plus the previous child's width).
     * Because all widths are equal, this spaces the buttons evenly. With padding 16, gap 8 and
     * width 150, the third button starts at 16 + 2 * 158 = 332. The y position is always 0.
     */
    fun layoutHorizontally() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val posX =
                if (i == 0) {
                    paddingStart
                } else {
                    paddingStart + i * (horizontalSpace + getChildAt(i - 1).getMeasuredWidthCompat())
                }
            child.layoutCompat(posX.toInt(), 0)
        }
    }

    /**
     * The width is both paddings, plus the children's widths, plus one gap between each pair. For
     * two buttons of 150 with gap 8 and paddings 16, that is 32 + 300 + 8 = 340. With no children,
     * the width is the size from the spec. The height is always childHeight, whatever the height
     * spec says.
     */
    fun measureHorizontally(widthMeasureSpec: Int) {
        var containerWidth: Int
        if (childCount > 0) {
            val childWidth = calculateButtonWidth(widthMeasureSpec)
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                MeasureUtils.measureExactly(child, childWidth, childHeight.toInt())
            }
            val sumChildrenWidth =
                paddingStart + paddingEnd + (childWidth * childCount)
            containerWidth = (sumChildrenWidth + horizontalSpace * (childCount - 1)).toInt()
        } else {
            containerWidth = MeasureSpec.getSize(widthMeasureSpec)
        }
        setMeasuredDimension(containerWidth, childHeight.toInt())
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        when (layoutType) {
            0 -> layoutHorizontally()
            1 -> {
                // With fewer children than columns, for example one button in a 2-column grid, the
                // buttons are laid out as a single row.
                if (childCount < columnSize) {
                    layoutHorizontally()
                } else {
                    // Each child goes to row i / columnSize and column i % columnSize. The x step
                    // comes from the first child's width, since all widths match, and no padding
                    // is added. With 2 columns, i = 3 goes to row 1, column 1, at x = width + gap
                    // and y = childHeight + gap.
                    for (i in 0 until childCount) {
                        val row = i / columnSize
                        val column = i % columnSize
                        val child = getChildAt(0)
                        val posX =
                            (child.measuredWidth + horizontalSpace) * column
                        val posY =
                            (childHeight + verticalSpace) * row
                        val itemView = getChildAt(i)
                        itemView.layoutCompat(posX.toInt(), posY.toInt())
                    }
                }
            }
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        when (layoutType) {
            0 -> measureHorizontally(widthMeasureSpec)
            1 -> {
                if (childCount < columnSize) {
                    measureHorizontally(widthMeasureSpec)
                } else {
                    val childWidth =
                        calculateButtonWidth(widthMeasureSpec)
                    // This is ceiling division. Five children in 2 columns give 4 / 2 + 1 = 3
                    // rows.
                    val rowCount =
                        (childCount - 1) / columnSize + 1
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        MeasureUtils.measureExactly(child, childWidth, childHeight.toInt())
                    }
                    setMeasuredDimension(
                        (childWidth * columnSize + horizontalSpace * (columnSize - 1)).toInt(),
                        (childHeight * rowCount + verticalSpace * (rowCount - 1)).toInt(),
                    )
                }
            }
        }
    }

    /**
     * Both spaces read the same resource, and so do both paddings, so each pair starts out equal.
     */
    init {
        verticalSpace =
            getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_space_between).toFloat()
        horizontalSpace =
            getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_space_between).toFloat()
        maxButtonWidth =
            getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_button_max_width).toFloat()
        childHeight =
            getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_button_max_height).toFloat()
        paddingStart =
            getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_horizontal_space).toFloat()
        paddingEnd =
            getDimensionPixelSizeCompat(R.dimen.gfp__ad__ad_mute_buttons_horizontal_space).toFloat()
        // the styled attributes replace the default dimensions above
        context.obtainStyledAttributes(attrs, StyleableAttributes.adMuteButtonsLayout).run {
            // An attribute left unset keeps the resource value read above.
            verticalSpace = getDimension(6, verticalSpace)
            horizontalSpace = getDimension(2, horizontalSpace)
            maxButtonWidth = getDimension(1, maxButtonWidth)
            childHeight = getDimension(0, childHeight)
            paddingStart = getDimension(4, paddingStart)
            paddingEnd = getDimension(5, paddingEnd)
            // This goes through the setter, so columnSize is updated too. An unset attribute gives
            // type 0, a single row.
            layoutType = getInt(3, 0)
            recycle()
        }
    }
}
