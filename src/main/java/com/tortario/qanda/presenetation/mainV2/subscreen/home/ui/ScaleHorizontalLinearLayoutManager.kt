package com.tortario.qanda.presenetation.mainV2.subscreen.home.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.app.common.util.dimension.DimensionUtils
import kotlin.math.abs
import kotlin.math.min

/**
 * 자식 아이템들이 중앙에 다른 아이템들에 비해 큰 값을 갖도록 건들이는 class
 * 같은 레벨의 자식이면서 [RecyclerView]로만 제공되어있는 목록들을 건드릴 수 있다
 */
class ScaleHorizontalLinearLayoutManager(
    context: Context,
    private val viewObserver : (View, Float) -> Unit
) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun onLayoutChildren(recycler: RecyclerView.u, state: RecyclerView.z) {
        super.onLayoutChildren(recycler, state)
        // A zero-distance scroll after layout applies the scaling to newly laid-out children.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.u, state: RecyclerView.z?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (state == null) return scrolled

        // 기본 아이템의 사이즈
        val baseSize = DimensionUtils.dpToPx(64)
        // 가장 큰 아이템일 때가 max ( 아이템 width의 중간지점이 recyclerview의 중간과 일치할 때 )
        val maxOffset = width / 2f
        // recyclerview의 중간지점까지 위 아이템의 width의 중간을 빼주면, width의 중간과 일치할 때가 0이된다
        // 이걸 recyclerviewMiddle로 나눠줄 경우. 0에서 1섭이에서 변화하는데 이를 역으로 해주기 위해 1을 뺴준다
        val transMax = maxOffset - baseSize.toFloat() - DimensionUtils.dpToPx(64)

        // Only attached positions are scaled; detached ones give null and are skipped.
        for (i in 0 until state.b()) {
            val child = findViewByPosition(i) ?: continue
            val midPoint = (child.right+child.left)/2f
            // 1 at the centre, falling to 0 at transMax away or beyond. With width 1000 px and 64
            // dp = 100 px, transMax = 500 - 100 - 100 = 300, so a child 150 px off centre gets
            // 0.5.
            val transValue = 1f-min(
                transMax,
                abs(maxOffset - midPoint)
            ).div(transMax)
            // Every item must be a ViewGroup; its first child is scaled, not the item itself.
            val view = (child as ViewGroup).getChildAt(0)
            viewObserver(view, transValue)
            view.apply {
                // The scale runs from 48/64 = 0.75 at the edges to 1.0 at the centre; 0.5 gives 56
                // dp, a scale of 0.875.
                val scaleValue = DimensionUtils.dpToPx(48) +(DimensionUtils.dpToPx(16) * transValue)
                scaleX = scaleValue/baseSize.toFloat()
                scaleY = scaleValue/baseSize.toFloat()
            }
        }
        return scrolled
    }
}
