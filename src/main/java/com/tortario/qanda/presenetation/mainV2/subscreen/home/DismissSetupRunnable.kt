/*
 * Runs after the slide-in ends. It attaches a SwipeDismissBehavior to the view so the user can
 * swipe it away. When auto-dismiss is on, it also schedules the view to slide back above the top
 * and the layout to be hidden.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.tortario.baseapp.view.behavior.SwipeDismissBehavior

class DismissSetupRunnable(
    private val view: View,
    private val autoDismiss: Boolean,
    private val swipeDirection: Int,
    private val layout: CoordinatorLayout,
    private val onDismissed: (() -> Unit)?
) :
    Runnable {
    override fun run() {
        // The view must sit directly in a CoordinatorLayout, or this cast throws.
        val param = view.layoutParams as CoordinatorLayout.LayoutParams
        param.behavior = SwipeDismissBehavior<View>().apply {
            this.swipeDirection = this@DismissSetupRunnable.swipeDirection
            // coerceIn keeps each interpolator value within 0 to 1; these constants already lie in
            // range and pass unchanged.
            this.startAlphaInterpolator = 0f.coerceIn(0f, 1f)
            this.endAlphaInterpolator = 1f.coerceIn(0f, 1f)
            this.dismissInterpolator = 1f.coerceIn(0f, 1f)
            this.sensitivity = .5f
            this.swipeable = true
            this.listener =
                DismissListener(layout, onDismissed)
        }
        // Slides the view back up after a delay and hides the layout
        if (autoDismiss) {
            // A y of minus the height puts the view's bottom edge at 0, fully above the parent.
            // With a 4500 ms delay plus 400 ms of sliding, the layout is hidden about 4.9 seconds
            // after this runs.
            view.animate().y(-view.height.toFloat())
                .setDuration(400)
                .setInterpolator(AccelerateInterpolator())
                .setStartDelay(4500)
                .withEndAction(HideRunnable(layout))
        }
    }
}
