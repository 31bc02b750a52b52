package com.tortario.punda.view.flowlayout

import androidx.recyclerview.widget.RecyclerView

/**
 * Lays its items out in rows like text: each item goes right of the previous one and starts a new row
 * when it no longer fits the width (rows aligned left or right). Written from its callers (the
 * teacher filter sheet); the list does not scroll itself, it is measured to its content.
 */
internal class FlowLayoutManager : RecyclerView.LayoutManager() {

    private val options = FlowLayoutOptions()

    fun setAlignment(alignment: FlowLayoutOptions.Alignment): FlowLayoutManager {
        options.alignment = alignment
        return this
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val left = paddingLeft
        val right = width - paddingRight
        var x = 0
        var top = paddingTop
        var rowHeight = 0
        val row = mutableListOf<Pair<android.view.View, Int>>()
        for (i in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val w = getDecoratedMeasuredWidth(view)
            val h = getDecoratedMeasuredHeight(view)
            if (x > 0 && left + x + w > right) {
                placeRow(row, x, top, left, right)
                top += rowHeight
                x = 0
                rowHeight = 0
                row.clear()
            }
            row += view to x
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
        placeRow(row, x, top, left, right)
    }

    private fun placeRow(row: List<Pair<android.view.View, Int>>, rowWidth: Int, top: Int, left: Int, right: Int) {
        val start = if (options.alignment == FlowLayoutOptions.Alignment.RIGHT) right - rowWidth else left
        row.forEach { (view, x) ->
            layoutDecoratedWithMargins(
                view, start + x, top, start + x + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view)
            )
        }
    }
}
