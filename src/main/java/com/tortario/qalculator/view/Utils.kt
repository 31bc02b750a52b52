/*
 * Converts dp to pixels using screen density; for example, 16 dp at density 2.0 gives 32f.
 */
package com.tortario.qalculator.view

import android.content.Context
import android.util.TypedValue

fun dp2px(con: Context, i: Int): Float {
    return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, i.toFloat(), con.resources.displayMetrics)
}
