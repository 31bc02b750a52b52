/*
 * Converts a dp count to whole pixels with the system display density, rounded to nearest.
 */
package com.tortario.qanda.schoolexam.omr

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp -> px 변환
 */
fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).roundToInt()
}
