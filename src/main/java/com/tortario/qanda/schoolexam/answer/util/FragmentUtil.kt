/*
 * Treats a screen at least 1000 dp wide as a tablet.
 */
package com.tortario.qanda.schoolexam.answer.util

import com.tortario.qanda.schoolexam.answer.AnswerExplanationFragment

fun AnswerExplanationFragment.isTablet(): Boolean {
    // Pixels divided by density give dp, so 2000 px at density 2.0 is exactly 1000 dp.
    val dpWidth = resources.displayMetrics.widthPixels / resources.displayMetrics.density
    return dpWidth >= 1000
}
