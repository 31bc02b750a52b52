/*
 * Slides a view down into its laid-out position on its first layout change, then hands it to
 * SwipeBannerRunnable, which makes it swipe-dismissable and optionally auto-hides it.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideDownLayoutListener(
    private val autoHide: Boolean,
    private val index: Int,
    private val layout: androidx.coordinatorlayout.widget.CoordinatorLayout,
    private val onDismiss: (() -> Unit)?
) : android.view.View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first keeps later layout passes from restarting the slide.
        view.removeOnLayoutChangeListener(this)

        // Setting y to minus the height, for example -200 for a 200 px view, starts it just above
        // the parent's top edge before it animates back to its top over 400 ms.
        view.y = -view.height.toFloat()

        view.animate()
            .y(view.top.toFloat())
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction(SwipeBannerRunnable(view, autoHide, index, layout, onDismiss))
            .start()
    }
}
