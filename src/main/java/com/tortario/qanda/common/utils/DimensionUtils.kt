package com.tortario.qanda.common.utils

import com.tortario.qanda.core.graphics.dpToPxRounded

/**
 * Dp to whole pixels, rounded, in the forms the screens call: dpToPx(82), 82.dpToPx(), 82.dpToPx,
 * 16.px and 20.dp all give the same value.
 */
fun dpToPx(dp: Int): Int = dp.dpToPxRounded

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPxRounded

val Int.dpToPx: Int
    get() = dpToPxRounded

val Int.px: Int
    get() = dpToPxRounded

val Int.dp: Int
    get() = dpToPxRounded
