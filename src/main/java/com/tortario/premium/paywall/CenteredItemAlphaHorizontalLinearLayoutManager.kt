/*
 * Horizontal LinearLayoutManager that fades each child by its distance from the middle of the list
 * after every horizontal pass and after every layout pass.
 */
package com.tortario.premium.paywall

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx
import cr.m_2

class CenteredItemAlphaHorizontalLinearLayoutManager(
    context: Context
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun E0(dx: Int, recycler: RecyclerView.t_2?, state: RecyclerView.x_2?): Int {
        val itemScrolled = super.E0(dx, recycler, state)

        // With no state the alpha pass is skipped and only super's result is returned.
        if (state == null) return itemScrolled

        val totalItemPadding = dpToPx(80)
        val maxDistanceFromCenter = (n / 2.0f)
        // The fade range ends 40dp plus 12dp short of half of n: with n at 1080px and 3px per dp,
        // 540 - 120 - 36 = 384px.
        val minDistanceFromCenter = maxDistanceFromCenter - totalItemPadding / 2 - dpToPx(12)

        m_2.k(0, state.b()).forEach {
            val child = E(it)
            child?.let {
                val childCenter = (child.left + child.right) / 2.0f
                val childDistanceFromCenter = Math.abs(maxDistanceFromCenter - childCenter)
                // Distance is capped at minDistanceFromCenter, so 1 - distance /
                // minDistanceFromCenter runs from 1 at the middle down to 0; a child centred 240px
                // away gives 1 - 240 / 384 = 0.375.
                val distance = if (minDistanceFromCenter > childDistanceFromCenter) {
                    childDistanceFromCenter
                } else {
                    minDistanceFromCenter
                }
                it.alpha = m_2.b(1 - (distance / minDistanceFromCenter), 0f, 1f)
            }
        }

        return itemScrolled
    }

    override fun s0(recycler: RecyclerView.t_2?, state: RecyclerView.x_2?) {
        super.s0(recycler, state)
        // Running the alpha pass with a dx of 0 after layout sets the fade without the list having
        // to scroll first.
        E0(0, recycler, state)
    }
}
