/*
 * Hides or shows a header child by animating its y position in response to vertical nested scrolls
 * inside a CoordinatorLayout. onNestedPreScroll adds each dy to scrollOffset and resets it when
 * the direction flips or the target reaches an end. It then calls hideHeader once the net downward
 * scroll passes the header height plus 25, or showHeader once the net upward scroll passes the
 * height minus 50. Two flags, set and cleared by the animation listeners, stop a hide or show from
 * being restarted while it runs. A cancelled animation of either kind immediately starts the
 * opposite one.
 */
package com.tortario.baseapp.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

/**
 * Behavior that controls the showing/hiding of a view based on scrolling of another view.
 *
 * If the this is at the top of the scroller and user scrolls down the header is hidden.
 * If the user scrolls up the header is shown.
 */
class QuickReturnHeaderBehavior(context: Context, attributeSet: AttributeSet)
    : CoordinatorLayout.Behavior<View>(context, attributeSet) {

    /**
     * Net dy since the last reset: positive means net downward content scrolling, negative means
     * net upward.
     */
    private var scrollOffset: Int = 0
    /**
     * Set in the show listener's start callback and cleared on end or cancel, so repeated show
     * requests during the 250 ms animation are ignored.
     */
    private var isShowAnimating: Boolean = false
    private var isHideAnimating: Boolean = false

    private var scrollDisabled: Boolean = false

    /**
     * Hide the header by animating it off screen
     */
    fun hideHeader(view: View) {
        if (isHideAnimating) return

        // Moving y to minus the height puts the view's bottom edge at the parent's top, fully off
        // screen.
        view.animate()
                .y(-view.height.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(350)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        isHideAnimating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isHideAnimating = false
                        // Cancelling a hide, as a direction change in onNestedPreScroll does,
                        // animates the header straight back in.
                        showHeader(view)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        isHideAnimating = true
                    }
                })
                .start()
    }

    /**
     * Show the header by animating it into view
     */
    fun showHeader(view: View) {
        if (isShowAnimating) return

        view.animate()
                .y(view.top.toFloat())
                .setInterpolator(DecelerateInterpolator())
                .setDuration(250)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        isShowAnimating = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        isShowAnimating = false
                        // Cancelling a show turns it into a hide.
                        hideHeader(view)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        isShowAnimating = true
                    }
                })
                .start()
    }

    override fun onMeasureChild(parent: CoordinatorLayout, child: View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int): Boolean {
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: View, directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Only a purely vertical nested scroll is accepted; a request with both axes set compares
        // unequal and is declined.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: View, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        if (scrollDisabled) return

        // Opposite signs mean the user reversed direction. Cancelling the running animation
        // triggers the opposite animation through its cancel callback, and counting restarts from
        // this dy.
        if (dy > 0 && scrollOffset < 0 || dy < 0 && scrollOffset > 0) {
            child.animate().cancel()
            scrollOffset = 0 // Reset offset if direction changed
        }

        scrollOffset += dy

        // The thresholds apply only while the target can still scroll in both directions.
        if (target.canScrollVertically(-1) && target.canScrollVertically(1)) {
            // Example with a 100 px header: it hides once net downward scroll exceeds 125 and
            // shows once net upward scroll exceeds 50.
            if (scrollOffset > child.height + 25) {
                hideHeader(child)
            } else if (scrollOffset < -(child.height - 50)) {
                showHeader(child)
            }
        } else {
            // Reached the top or bottom of the scrolling view.
            if (!target.canScrollVertically(-1)) {
                showHeader(child)
            }
            // Resetting at either end means reaching the bottom neither hides nor shows the
            // header, and later scrolling counts from zero.
            scrollOffset = 0
        }
    }
}
