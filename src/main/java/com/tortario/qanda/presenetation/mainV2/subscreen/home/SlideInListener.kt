/*
 * Slides a view down from above once it has been laid out. It then hands off to
 * DismissSetupRunnable, which makes the view swipeable and optionally auto-dismisses it.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout

class SlideInListener(
    private val autoDismiss: Boolean,
    private val swipeDirection: Int,
    private val layout: CoordinatorLayout,
    private val onDismissed: (() -> Unit)?,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first makes the slide run only once, so later layout passes do not
        // restart it.
        v.removeOnLayoutChangeListener(this)
        // The view starts at minus its height, just above the parent's top. It then animates to
        // its laid-out top over 400 ms with deceleration.
        v.y = -v.height.toFloat()
        v.animate().y(v.top.toFloat())
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction(
                DismissSetupRunnable(v, autoDismiss, swipeDirection, layout, onDismissed)
            )
            .start()
    }
}
