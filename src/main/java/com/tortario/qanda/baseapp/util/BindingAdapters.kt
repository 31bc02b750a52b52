package com.tortario.qanda.baseapp.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Rounds the corners of the view's outline to the given radius in dp (the notice dialogs' card, which
 * clips to its outline).
 */
fun setLayoutValue(view: View, radiusDp: Int) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(target: View, outline: Outline) {
            outline.setRoundRect(0, 0, target.width, target.height, radiusDp * target.resources.displayMetrics.density)
        }
    }
}

/**
 * Shows the view when visible is true, else hides it (GONE); null hides it (the recent searches' bound views).
 */
fun setVisible(view: View, visible: Boolean?) {
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

/**
 * Shows the shimmer and runs it while visible, else stops and hides it (the recent searches' loading outline).
 */
fun setShimmerVisible(shimmer: ShimmerFrameLayout, visible: Boolean) {
    if (visible) {
        shimmer.visibility = View.VISIBLE
        shimmer.startShimmer()
    } else {
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
    }
}
