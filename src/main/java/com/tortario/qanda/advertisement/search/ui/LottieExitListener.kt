/*
 * Once a Lottie composition has loaded, shows the animation view fully opaque, then shrinks and
 * fades it to nothing over one second. A runnable runs when that animation ends.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

internal class LottieExitListener(
    private val lottieView: LottieAnimationView,
    private val fragment: Fragment
) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition) {
        lottieView.apply {
            visibility = View.VISIBLE
            // Visibility and alpha are reset first, so the fade always starts from a fully shown
            // view.
            alpha = 1f

            // ViewPropertyAnimator starts on its own, so no start call is needed. The end action
            // runs only if the animation ends normally, not if it is cancelled.
            animate()
                .scaleX(0f)
                .scaleY(0f)
                .alpha(0f)
                .setDuration(1000)
                .withEndAction(HideLottieViewRunnable(this))
        }
    }
}
