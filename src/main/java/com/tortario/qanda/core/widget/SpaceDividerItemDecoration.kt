package com.tortario.qanda.core.widget

import android.graphics.Rect
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Blank space around the items of a list, along its scroll axis (vertical or horizontal
 * LinearLayoutManager, or a grid): [top] before the first row, [bottom] after the last row,
 * [divider] between two rows (and after the last row too when [showLastDivider]), and [crossAxis]
 * on both sides across the list. In a grid ([spanCount] columns, or the GridLayoutManager's own
 * span count) [space] separates the columns, shared so that every column keeps the same width.
 */
class SpaceDividerItemDecoration(
    @Px private val top: Int = 0,
    @Px private val bottom: Int = 0,
    @Px private val divider: Int = 0,
    @Px private val crossAxis: Int = 0,
    private val showLastDivider: Boolean = false,
    private val spanCount: Int = 1,
    @Px private val space: Int = 0,
) : RecyclerView.ItemDecoration() {

    /** Only [divider] between rows. */
    constructor(@Px divider: Int) : this(0, 0, divider)

    /** [top] before the first row and [bottom] after the last, with no space between rows. */
    constructor(@Px top: Int, @Px bottom: Int, showLastDivider: Boolean) :
        this(top, bottom, 0, 0, showLastDivider)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: return
        val layoutManager = parent.layoutManager
        val spans = ((layoutManager as? GridLayoutManager)?.spanCount ?: spanCount).coerceAtLeast(1)
        val vertical = (layoutManager as? LinearLayoutManager)?.orientation != RecyclerView.HORIZONTAL

        val row = position / spans
        val lastRow = (itemCount - 1) / spans
        val before = if (row == 0) top else 0
        val after = if (row == lastRow) bottom + (if (showLastDivider) divider else 0) else divider
        // Columns share the space between them: column c takes c/spans of it before and the rest
        // after, so a single column gets none.
        val column = position % spans
        val crossBefore = crossAxis + column * space / spans
        val crossAfter = crossAxis + space - (column + 1) * space / spans

        if (vertical) {
            outRect.set(crossBefore, before, crossAfter, after)
        } else {
            outRect.set(before, crossBefore, after, crossAfter)
        }
    }

    companion object {
        /**
         * [marginHorizontal] across the list, [marginVertical] before the first and after the last
         * row, [lineHeight] between rows.
         */
        operator fun invoke(@Px marginHorizontal: Int, @Px marginVertical: Int, @Px lineHeight: Int) =
            SpaceDividerItemDecoration(marginVertical, marginVertical, lineHeight, marginHorizontal)
    }
}
