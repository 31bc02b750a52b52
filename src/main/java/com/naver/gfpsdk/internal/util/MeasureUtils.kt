/*
 * Wraps View.measure for custom layouts, building one MeasureSpec per axis from a plain size and
 * mode, and collapsing GONE children to zero size.
 */
package com.naver.gfpsdk.internal.util

import android.view.View
import androidx.annotation.Keep

@Keep
object MeasureUtils {

    /**
     * A GONE child is still measured, with size 0 in the requested mode; measureExactly(child,
     * 200, 100) on a GONE child gives exact 0x0 specs.
     */
    internal fun measure(child: View, width: Int, height: Int, widthMode: Int, heightMode: Int) {
        val childWidth =  if (child.visibility != View.GONE) width else 0
        val childHeight = if (child.visibility != View.GONE) height else 0
        child.measure(
            View.MeasureSpec.makeMeasureSpec(childWidth, widthMode),
            View.MeasureSpec.makeMeasureSpec(childHeight, heightMode)
        )
    }

    @JvmStatic
    fun measureAtMost(child: View, width: Int, height: Int) {
        measure(child, width, height, View.MeasureSpec.AT_MOST, View.MeasureSpec.AT_MOST)
    }

    @JvmStatic
    fun measureExactly(child: View, width: Int, height: Int) {
        measure(child, width, height, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY)
    }
}
