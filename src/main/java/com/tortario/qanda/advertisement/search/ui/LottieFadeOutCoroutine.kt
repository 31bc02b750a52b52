/*
 * Shrinks and fades a Lottie view to nothing over one second. VideoAnimationStarter runs when the
 * animation starts and HideLottieViewAfterRunnable runs when it ends.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import com.airbnb.lottie.LottieAnimationView

class LottieFadeOutCoroutine(
    private val view: LottieAnimationView,
    private val fragment: SearchLoadingVideoFragment
) {
    suspend fun invokeSuspend() {
        view.visibility = View.VISIBLE
        // Resetting alpha makes the fade run from fully opaque even if an earlier run left the
        // view transparent.
        view.alpha = 1.0f
        view.animate()
            .scaleX(0f)
            .scaleY(0f)
            .alpha(0f)
            .setDuration(1000)
            .withEndAction(HideLottieViewAfterRunnable(view))
            .withStartAction(VideoAnimationStarter(view, fragment))
    }
}
