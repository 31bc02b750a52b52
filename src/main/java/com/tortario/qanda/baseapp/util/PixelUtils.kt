package com.tortario.qanda.baseapp.util

import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.core.graphics.dpToPxRounded

/**
 * dp to whole pixels with the system display metrics, e.g. 200.toPixels at density 2.0 is 400.
 */
val Int.toPixels: Int
    get() = dpToPxRounded

/**
 * dp to pixels with the system display metrics, not rounded.
 */
fun Int.toPixels(): Float = dpToPx
