package com.tortario.qanda.baseapp.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

/**
 * Sets the bottom margin to [dp] (in dp, turned into whole pixels). Views without margin layout
 * params are left unchanged.
 */
fun View.setMarginBottom(dp: Int) {
    if (layoutParams !is ViewGroup.MarginLayoutParams) return
    updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = dp.toPixels }
}
