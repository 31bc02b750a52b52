/*
 * Turns an integer ValueAnimator into ViewPager2 fake-drag steps, dragging by each frame's change.
 * The last value lives in a caller-shared Ref that should start at the animator's first value.
 */
package com.tortario.qanda.baseapp.util

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class FakeSmoothSwipeListener(
    private val previousValue: Ref.IntRef,
    private val viewPager: ViewPager2
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val currentValue = valueAnimator.animatedValue as Int
        // Drag the pager by the distance covered since the previous animation frame.
        val currentPxToDrag = (currentValue - previousValue.element).toFloat()
        // fakeDragBy only moves the pager while a fake drag is in progress.
        viewPager.fakeDragBy(-currentPxToDrag)
        previousValue.element = currentValue
    }
}
