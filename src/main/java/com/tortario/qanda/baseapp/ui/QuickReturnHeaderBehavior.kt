/*
 * Slides a header above the screen once the user scrolls content down far enough in a vertical
 * nested scroll, and slides it back on a long enough upward scroll or on reaching the top.
 * onNestedPreScroll sums dy into scrollOffset and resets the sum when the direction flips or the
 * content reaches an edge. It compares the sum against thresholds derived from the header height.
 * The hiding and showing flags stop an animation in progress from being restarted, and a cancelled
 * animation immediately starts the opposite one.
 */
package com.tortario.qanda.baseapp.ui

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class QuickReturnHeaderBehavior : CoordinatorLayout.Behavior<View> {

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet)

    /**
     * setScrollLocked assigns this; when true, onNestedPreScroll returns right after super and the
     * header stays where it is.
     */
    private var scrollingEnabled = false
    /**
     * Running total of dy since the last reset; it is positive while content scrolls downward.
     */
    private var scrollOffset = 0
    private var showing = false
    private var hiding = false

    /**
     * Moves the header to y = -height over 350 ms. Returns without action while a hide is already
     * running.
     */
    fun hideHeader(header: View) {
        if (hiding) return

        header.animate()
            .y(-header.height.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(350)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                // Clearing the flag here lets the next hideHeader call animate again.
                override fun onAnimationEnd(animation: Animator) {
                    hiding = false
                }

                // A cancelled hide turns straight into a show, so interrupting the hide reverses
                // the header.
                override fun onAnimationCancel(animation: Animator) {
                    hiding = false
                    showHeader(header)
                }

                override fun onAnimationStart(animation: Animator) {
                    hiding = true
                }
            })
            .start()
    }

    /**
     * Stores the argument directly into scrollingEnabled, so passing true stops header movement.
     */
    fun setScrollLocked(scrollLocked: Boolean) {
        this.scrollingEnabled = scrollLocked
    }

    fun setScrollOffset(scrollOffset: Int) {
        this.scrollOffset = scrollOffset
    }

    /**
     * Sets the guard flag from outside. For example, setHiding(true) makes hideHeader return until
     * a hide animation ends or is cancelled.
     */
    fun setHiding(hiding: Boolean) {
        this.hiding = hiding
    }

    fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    /**
     * Moves the header back to its layout top over 250 ms, which removes any translation. It
     * returns without action while a show is already running.
     */
    fun showHeader(header: View) {
        if (showing) {
            return
        }

        header.animate()
            .y(header.top.toFloat())
            .setInterpolator(DecelerateInterpolator())
            .setDuration(250)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    showing = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled show turns straight into a hide, the mirror of hideHeader's
                    // cancel handling.
                    showing = false
                    hideHeader(header)
                }

                override fun onAnimationStart(animation: Animator) {
                    showing = true
                }
            })
            .start()
    }

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        return super.onMeasureChild(
            parent,
            child,
            parentWidthMeasureSpec,
            widthUsed,
            parentHeightMeasureSpec,
            heightUsed
        )
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(
            coordinatorLayout,
            child,
            target,
            dx,
            dy,
            consumed,
            type
        )

        if (scrollingEnabled) return

        // Scroll direction changed: restart accumulating the offset
        if ((dy > 0 && scrollOffset < 0) || (dy < 0 && scrollOffset > 0)) {
            // Cancelling the running animation triggers its cancel callback, which starts the
            // opposite animation. A flip from down to up therefore reverses a hide into a show.
            child.animate().cancel()
            scrollOffset = 0
        }
        scrollOffset += dy

        // At an edge of the content: show the header when at the top
        if (!target.canScrollVertically(-1) || !target.canScrollVertically(1)) {
            if (!target.canScrollVertically(-1)) showHeader(child)
            // The sum resets at both edges, so neither threshold is reached there. At the bottom
            // edge the header keeps whatever state it has.
            scrollOffset = 0
            return
        }

        // Example: with a 150 px header, the header hides after more than 175 px of downward
        // scroll and shows after more than 100 px upward.
        if (scrollOffset > child.height + 25) {
            hideHeader(child)
        } else if (scrollOffset < -(child.height - 50)) {
            showHeader(child)
        }
    }

    /**
     * Accepts only a purely vertical nested scroll; an axes value that also includes horizontal is
     * refused, so no pre-scroll callbacks arrive.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = axes == ViewCompat.SCROLL_AXIS_VERTICAL
}
