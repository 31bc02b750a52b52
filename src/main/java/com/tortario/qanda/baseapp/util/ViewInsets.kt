package com.tortario.qanda.baseapp.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

/**
 * Adds the system bar insets to the view's top and/or bottom margin, on top of the margins it had
 * when this was called, so a view in an edge-to-edge window stays clear of the status and
 * navigation bars.
 */
fun View.applyLayoutOptions(top: Boolean = false, bottom: Boolean = false) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val initialTop = params.topMargin
    val initialBottom = params.bottomMargin
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            if (top) topMargin = initialTop + bars.top
            if (bottom) bottomMargin = initialBottom + bars.bottom
        }
        insets
    }
    ViewCompat.requestApplyInsets(this)
}

/**
 * VISIBLE when [visible], else GONE.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Leaves [bottomDp] of padding at the bottom for a bar drawn over the view (the main screen's
 * bottom navigation); 0 when the view fills the screen on its own.
 */
fun View.setNavigationBarAppearance(bottomDp: Int) {
    setPadding(paddingLeft, paddingTop, paddingRight, bottomDp.toPixels)
}
