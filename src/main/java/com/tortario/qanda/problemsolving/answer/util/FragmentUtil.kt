/*
 * Treats the screen as a tablet when its width in dp (pixels divided by density) is at least 1000;
 * for example, 2560 px at density 2 gives 1280 dp, which counts as a tablet.
 */
package com.tortario.qanda.problemsolving.answer.util

import com.tortario.qanda.problemsolving.answer.AnswerExplanationFragment

fun AnswerExplanationFragment.isTablet(): Boolean {
    val minimumWidthDP = 1000f
    val displayMetrics = resources.displayMetrics
    val dpWidth = displayMetrics.widthPixels / displayMetrics.density
    return dpWidth >= minimumWidthDP
}
