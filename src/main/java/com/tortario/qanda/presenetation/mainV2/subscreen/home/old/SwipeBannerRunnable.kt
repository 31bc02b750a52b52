/*
 * Makes a banner view swipe-dismissable by installing a SwipeDismissBehavior on its
 * CoordinatorLayout params, and with autoHide it schedules the banner to slide back up and hide
 * its layout. A swipe dismissal goes to SwipeDismissListener, which hides the layout and calls
 * onDismiss.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import android.view.animation.AccelerateInterpolator
import com.tortario.baseapp.view.behavior.SwipeDismissBehavior

class SwipeBannerRunnable(
    private val view: View,
    private val autoHide: Boolean,
    private val index: Int,
    private val layout: androidx.coordinatorlayout.widget.CoordinatorLayout,
    private val onDismiss: (() -> Unit)?
) : java.lang.Runnable {
    override fun run() {
        // The view's parent must be a CoordinatorLayout, otherwise this cast throws
        // ClassCastException.
        val layoutParams =
            view.layoutParams as androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
        // index becomes the swipe direction, alpha fades from 0 to 1 of the swipe distance, and
        // the drag dismiss threshold is 1.
        val behavior =
            SwipeDismissBehavior<View>()
        (behavior as SwipeDismissBehavior<*>).swipeDirection = index
        (behavior as SwipeDismissBehavior<*>).alphaStartSwipeDistance = 0.0f.coerceIn(0.0f, 1.0f)
        (behavior as SwipeDismissBehavior<*>).alphaEndSwipeDistance = 1.0f.coerceIn(0.0f, 1.0f)
        (behavior as SwipeDismissBehavior<*>).dragDismissThreshold = 1.0f.coerceIn(0.0f, 1.0f)
        (behavior as SwipeDismissBehavior<*>).sensitivity = 0.5f
        (behavior as SwipeDismissBehavior<*>).sensitivitySet = true
        (behavior as SwipeDismissBehavior<*>).listener = (SwipeDismissListener(layout, onDismiss))

        layoutParams.behavior = behavior

        // The hide animation waits 4500 ms, then moves the view to y = -height over 400 ms and
        // sets the layout GONE.
        if (autoHide) {
            view.animate()
                .y(-view.height.toFloat())
                .setDuration(400)
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(4500)
                .withEndAction(HideLayoutRunnable(layout))
        }
    }
}
