/*
 * Shrinks and fades a Lottie view to nothing over one second, handing the fragment's video
 * animation its start and hiding the view when done.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import com.airbnb.lottie.LottieAnimationView

fun runLottieAnimation(view: LottieAnimationView, fragment: SearchLoadingPortraitVideoFragment) {
    view.run {
        visibility = View.VISIBLE
        // Reset to opaque so the fade always begins from full alpha.
        alpha = 1f
        animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(1000)
            .withEndAction(HideLottieViewRunnable(this))
            .withStartAction(PortraitVideoAnimationStarter(this, fragment))
    }
}
