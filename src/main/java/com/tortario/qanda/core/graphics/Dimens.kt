package com.tortario.qanda.core.graphics

import android.content.res.Resources
import android.util.TypedValue

import kotlin.math.roundToInt

/**
 * Converts dp to px with the given resources' density, e.g. 16f at density 2.0 gives 32f.
 */
fun Float.dpToPx(resources: Resources): Float {
  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this,
    resources.displayMetrics)
}

/**
 * Uses system display metrics, so app-level configuration overrides are not applied.
 */
val Float.dpToPx: Float
  inline get() = dpToPx(Resources.getSystem())

/**
 * Same as [Int.dpToPx], for callers that pass the dp value as an argument.
 */
fun dipIntToPx(dp: Int): Float = dp.dpToPx

/**
 * Same as [Int.dpToPxRounded], for callers that pass the dp value as an argument.
 */
fun dipIntToPxRounded(dp: Int): Int = dp.dpToPxRounded

val Int.dpToPx: Float
  inline get() {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
      Resources.getSystem().displayMetrics)
  }

/**
 * Function form of [Float.dpToPx], with the system display metrics.
 */
fun Float.dpToPxSystem(): Float = dpToPx

val Float.dpToPxRounded: Int
  inline get() = dpToPx.roundToInt()

val Int.dpToPxRounded: Int
  inline get() = dpToPx.roundToInt()

/**
 * Short form of [Int.dpToPxRounded]: whole pixels for a dp value.
 */
val Int.dp: Int
  inline get() = dpToPxRounded

/**
 * Uses the system font scale as well as the density.
 */
val Int.spToPx: Float
  inline get() {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(),
      Resources.getSystem().displayMetrics)
  }
