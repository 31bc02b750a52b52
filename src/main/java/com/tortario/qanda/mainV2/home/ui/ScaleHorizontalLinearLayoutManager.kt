/*
 * Lays items out horizontally and, after every scroll and every layout pass, scales each laid-out
 * item's first inner view by how far its centre is from the list's centre, reporting each scale to
 * onScaleChanged first.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dimensions.dp
import kotlin.math.abs

/**
 * Scale horizontal Linear Layout Manager.
 * When user scroll RecyclerView used this LayoutManager, a size of view is changed.
 */
class ScaleHorizontalLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    /**
     * Must be assigned before the first layout or scroll, since reading an unset lateinit throws.
     */
    lateinit var onScaleChanged: (View, Float) -> Unit

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?,
    ): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

        if (state == null) return scrolled

        val padding = 64.dp

        val mid = width / 2f
        // The distance at which scale reaches 0: half the width minus 128 dp.
        val d0 = mid - padding - 64.dp
        for (i in 0 until state.itemCount) {
            val child = findViewByPosition(i) ?: continue

            val left = child.left.toFloat()
            val right = child.right.toFloat()
            val x = (left + right) / 2f

            val d1 = abs(mid - x)
            // 1 at the center, falling to 0 at distance d0 and beyond
            val scale = 1 - d0.coerceAtMost(d1) / d0

            // Each item view must be a ViewGroup with at least one child, or this cast or the
            // child lookup fails.
            val intrinsicChild = (child as ViewGroup).getChildAt(0)

            onScaleChanged(intrinsicChild, scale)
            // Maps scale 0..1 to 0.75..1.0 of full size, e.g. scale 0.5 gives (48 + 8) / 64 =
            // 0.875.
            val size = (48.dp + 16.dp * scale) / padding
            intrinsicChild.scaleX = size
            intrinsicChild.scaleY = size
        }

        return scrolled
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)

        // A zero-pixel scroll applies the scaling right after layout, so items are sized before
        // any user scroll.
        scrollHorizontallyBy(0, recycler, state)
    }
}
