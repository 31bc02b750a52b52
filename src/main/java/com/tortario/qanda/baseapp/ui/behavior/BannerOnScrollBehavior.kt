/*
 * Slides a CoordinatorLayout child off the bottom edge while nested content scrolls with positive
 * dy, and slides it back when dy turns negative. onLayoutChild records how far the child must
 * travel, onNestedScroll picks a direction from the scroll deltas, and animateChildTo runs the
 * translation. visibilityState keeps a second animation toward the same state from starting, and
 * currentAnimator lets a running slide be cancelled when the direction flips.
 */
package com.tortario.qanda.baseapp.ui.behavior

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import android.view.animation.Interpolator

class BannerOnScrollBehavior<V : View>(context: Context, attrs: AttributeSet) :
    CoordinatorLayout.Behavior<V>(context, attrs) {

    /**
     * GONE and VISIBLE are this behavior's own state codes; they are compared only with
     * visibilityState and are never passed to View.setVisibility.
     */
    private companion object {
        const val GONE = 1
        const val VISIBLE = 2

        val showInterpolator = LinearOutSlowInInterpolator()
        val hideInterpolator = FastOutLinearInInterpolator()
    }

    private var visibilityState = VISIBLE
    /**
     * Travel distance for hiding, refreshed on every layout; it stays 0 until the first layout
     * pass.
     */
    private var childOffset = 0
    private var currentAnimator: ViewPropertyAnimator? = null

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: V,
        layoutDirection: Int
    ): Boolean {
        // For example, a 56px banner with a 16px bottom margin gives an offset of 72px, which
        // moves it fully below its bottom edge. Returning false leaves the actual placement to the
        // CoordinatorLayout.
        val childHeight = child.measuredHeight
        val lp = child.layoutParams as? ViewGroup.MarginLayoutParams
        val margin = lp?.bottomMargin ?: 0
        childOffset = childHeight + margin
        return false
    }

    /**
     * Accepts only when axes is exactly the vertical flag, so a scroll that also reports the
     * horizontal axis is not followed.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = axes == ViewCompat.SCROLL_AXIS_VERTICAL

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // When both deltas are zero or negative, the banner shows, but only if at least one is
        // negative; all zeros change nothing. A positive value in either delta hides the banner.
        if (dyConsumed <= 0 && dyUnconsumed <= 0) {
            if ((dyConsumed < 0 || dyUnconsumed < 0) && visibilityState != VISIBLE) {
                // Cancels an unfinished slide in the other direction so the new animation starts
                // from the current translation.
                currentAnimator?.let {
                    it.cancel()
                    child.clearAnimation()
                }
                visibilityState = VISIBLE
                animateChildTo(child, 0, 225L, showInterpolator)
            }
        } else if (visibilityState != GONE) {
            currentAnimator?.let {
                it.cancel()
                child.clearAnimation()
            }
            visibilityState = GONE
            // Hiding is shorter than showing (175ms against 225ms) and uses an accelerating curve.
            animateChildTo(child, childOffset, 175L, hideInterpolator)
        }
    }

    /**
     * Animates translationY to targetY in pixels: 0 puts the child back at its laid-out position
     * and childOffset pushes it out of view. The end listener clears currentAnimator so a finished
     * animation is not cancelled later.
     */
    fun animateChildTo(child: View, targetY: Int, duration: Long, interpolator: Interpolator) {
        currentAnimator = child.animate()
            .translationY(targetY.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    currentAnimator = null
                }
            })
    }
}
