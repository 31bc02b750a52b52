/*
 * Adapts the f0_2 callback a() to start the fragment's Lottie animation block for this view.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.f0_2
import com.tortario.qanda.core.coroutines.launchCoroutine

class LottieAnimationListener(val animationView: LottieAnimationView, val fragment: SearchLoadingVideoFragment) : f0_2 {
    override fun a() {
        // Runs in the fragment's view lifecycle scope, so it is tied to the fragment's view;
        // viewLifecycleOwner throws if the fragment has no view.
        launchCoroutine(fragment.viewLifecycleOwner.lifecycleScope) { fragment.startLottieAnimBlock(animationView)() }
    }
}
