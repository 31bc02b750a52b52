package com.tortario.qanda.baseapp.util

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Pads the view's top by the status bar's height (for a layout drawn under the status bar); written from its caller. */
fun View.applyStatusBarPadding() {
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
            view.paddingRight, view.paddingBottom)
        insets
    }
}
