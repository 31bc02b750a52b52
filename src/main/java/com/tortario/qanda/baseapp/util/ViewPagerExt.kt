/*
 * Plays a one-second fake drag on a ViewPager2 toward position, covering a quarter of the pixel
 * distance, and ends the drag when the animation finishes. The animator produces cumulative
 * offsets, and FakeSmoothSwipeListener turns them into per-frame deltas by keeping the last value
 * in a shared IntRef.
 */
package com.tortario.qanda.baseapp.util

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

fun ViewPager2.fakeSmoothSwipeAndReturn(position: Int) {
    val animInterpolator = FastOutSlowInInterpolator()
    val width = this.width
    val currentPosition = this.currentItem

    // Example: width 1080 moving from item 0 to item 2 gives (2 * 1080) / 4 = 540 pixels; a target
    // before the current item gives a negative end value.
    ValueAnimator.ofInt(0, ((position - currentPosition) * width) / 4).apply {
        val prev = Ref.IntRef()
        addUpdateListener(FakeSmoothSwipeListener(prev, this@fakeSmoothSwipeAndReturn))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                this@fakeSmoothSwipeAndReturn.endFakeDrag()
            }

            override fun onAnimationStart(animation: Animator) {
                this@fakeSmoothSwipeAndReturn.beginFakeDrag()
            }
        })
        interpolator = animInterpolator
        duration = 1000L
    }.also { it.start() }
}

private class FakeSmoothSwipeListener(
    private val prev: Ref.IntRef,
    private val viewPager: ViewPager2
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val newValue = animation.animatedValue as Int
        // Only the change since the previous frame is sent, because fakeDragBy takes a relative
        // offset.
        viewPager.fakeDragBy(-(newValue - prev.element).toFloat())
        prev.element = newValue
    }
}
