/*
 * A LinearSmoothScroller at 100 / densityDpi ms per pixel, four times the library's default of 25,
 * for slower automatic page moves.
 */
package com.tortario.qanda.qna.home.ui

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class AutoScrollSmoothScroller(
    context: Context?
) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 100f / displayMetrics.densityDpi
    }
}
