package com.tortario.qanda.baseapp.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

/*
 * Margin and padding setters in pixels, written from the scanner screens that call them. Views without margin
 * layout params keep their margins.
 */

/** Sets all four margins to [px]. */
fun View.setMargins(px: Int) {
    if (layoutParams !is ViewGroup.MarginLayoutParams) return
    updateLayoutParams<ViewGroup.MarginLayoutParams> { setMargins(px, px, px, px) }
}

/** Sets all four margins to [px]. */
fun View.setMarginPx(px: Int) = setMargins(px)

/** Sets the top and bottom margins to [px]. */
fun View.setVerticalMargin(px: Int) {
    if (layoutParams !is ViewGroup.MarginLayoutParams) return
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        topMargin = px
        bottomMargin = px
    }
}

/** Sets the bottom padding to [px]. */
fun View.setBottomPadding(px: Int) = updatePadding(bottom = px)
