package com.tortario.qanda.baseapp.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import androidx.core.view.updatePadding

/**
 * The view's padding when the insets listener was set, so each insets pass adds to it afresh
 * instead of piling up.
 */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, InitialPadding) -> Unit) {
    val initialPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this, InitialPaddingInsetsListener(block, initialPadding))
    // Insets are dispatched only to attached views, so a detached view asks once it is attached.
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        doOnAttach { ViewCompat.requestApplyInsets(it) }
    }
}

/**
 * Pads the chosen sides by the system bars' insets, on top of the view's own padding.
 */
fun View.applyWindowInsetsPadding(left: Boolean, top: Boolean, right: Boolean, bottom: Boolean) {
    doOnApplyWindowInsets { view, insets, padding ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(
            left = padding.left + if (left) bars.left else 0,
            top = padding.top + if (top) bars.top else 0,
            right = padding.right + if (right) bars.right else 0,
            bottom = padding.bottom + if (bottom) bars.bottom else 0,
        )
    }
}
