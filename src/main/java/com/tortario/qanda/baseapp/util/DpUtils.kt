package com.tortario.qanda.baseapp.util

/**
 * Turns [value] in dp into whole pixels with the system display metrics (despite the name, the
 * result is in pixels), e.g. 8 at density 2.0 gives 16.
 */
fun intToDp(value: Int): Int = value.toPixels

/**
 * [this] dp in whole pixels, as [intToDp].
 */
val Int.dp: Int
    get() = toPixels

/**
 * [dp] in whole pixels, with the system display metrics.
 */
fun dpToPx(dp: Int): Int = dp.toPixels
