/*
 * Offsets the outer items by half the screen width minus half an 80dp item, so the first and last
 * items can sit at the screen centre.
 */
package com.tortario.premium.paywall

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.util.dpToPx

class PremiumPaywallUserItemDecoration : RecyclerView.l_2() {
    override fun f(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.x_2) {
        super.f(outRect, view, parent, state)

        val spacing = dpToPx(6)
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val itemSpacing = (screenWidth / 2) - (dpToPx(80) / 2)

        // Position 0 is checked first, so a lone item gets the wide left inset and a 6dp right
        // inset; with 1080px and 3px per dp, 540 - 120 = 420px.
        when (RecyclerView.L(view)) {
            0 -> {
                outRect.left = itemSpacing
                outRect.right = spacing
            }
            state.b() - 1 -> {
                outRect.left = spacing
                outRect.right = itemSpacing
            }
            else -> {
                outRect.left = spacing
                outRect.right = spacing
            }
        }
    }
}
