/*
 * Sets the given Lottie view to INVISIBLE when run, so it keeps its layout space.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import com.airbnb.lottie.LottieAnimationView

class HideLottieViewAfterRunnable(val animationView: LottieAnimationView) : Runnable {
    override fun run() {
        animationView.visibility = View.INVISIBLE
    }
}
