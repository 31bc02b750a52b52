package com.tortario.qanda.advertisement.search.ui

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/**
 * Sets the given Lottie view to INVISIBLE when run, so it keeps its layout space.
 */
class HideLottieViewRunnable(val animationView: LottieAnimationView) : Runnable {
    override fun run() {
        animationView.visibility = View.INVISIBLE
    }
}
