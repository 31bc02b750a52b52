package com.tortario.qanda.baseapp.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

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
