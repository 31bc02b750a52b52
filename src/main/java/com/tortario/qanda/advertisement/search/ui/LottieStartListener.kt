/*
 * When its callback fires, starts the Lottie animation in a coroutine tied to the fragment's view
 * lifecycle.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.f0_2
import com.tortario.qanda.core.coroutines.launch

class LottieStartListener(
    private val lottieView: LottieAnimationView,
    private val fragment: SearchLoadingPortraitVideoFragment,
) : f0_2 {
    override fun a() {
        // Reading viewLifecycleOwner throws if the fragment has no view at that moment.
        launch(fragment.viewLifecycleOwner.lifecycleScope) {
            startLottieAnim(lottieView, fragment)
        }
    }
}
