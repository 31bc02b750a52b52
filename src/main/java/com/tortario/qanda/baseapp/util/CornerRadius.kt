package com.tortario.qanda.baseapp.util

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.tortario.qanda.common.utils.dpToPx

/**
 * Rounds the view's corners by radiusDp (in dp), clipping its content to the rounded outline.
 */
fun setCornerRadius(radiusDp: Int, view: View) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radiusDp.dpToPx().toFloat())
        }
    }
    view.clipToOutline = true
}
