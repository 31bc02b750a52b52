package com.tortario.qanda.problemsolving.omr

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Uses system display density, rounded. 3 dp at density 2.625 gives 7.875, which rounds to 8 px.
 */
fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).roundToInt()
}
