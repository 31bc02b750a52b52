/*
 * Three suspend extensions on SearchLoadingVideoFragment each collect one flow and push every
 * value into the fragment's views and view models. A collect call suspends until its flow
 * completes or its coroutine is cancelled, so each function needs its own coroutine.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import kotlinx.coroutines.flow.filter
import v4.OneShotPreDrawListener

//region collectEnabledState

internal suspend fun SearchLoadingVideoFragment.collectEnabledState() {
    enabledButton.collect { enabled ->
        binding.closeButton.isEnabled = enabled
        if (enabled) {
            binding.progressBarContainer.visibility = View.GONE
            adsViewModel.loadAd(adScreen)
            val buttonBar = binding.buttonBar
            // The setup below runs only while the bar is not yet visible. INVISIBLE keeps the bar
            // in layout, unlike GONE, while hiding it until the listeners act.
            if (buttonBar.visibility != View.VISIBLE) {
                buttonBar.visibility = View.INVISIBLE
                OneShotPreDrawListener.add(buttonBar, ButtonBarPreDrawListener(buttonBar, this@collectEnabledState))
                val anim = binding.loadingAnimation
                anim.addLottieOnCompositionLoadedListener(LottieAnimationListener(anim, this@collectEnabledState))
            }
        } else {
            // Disabling removes the bar from layout entirely.
            binding.buttonBar.visibility = View.GONE
        }
    }
}

//endregion

//region collectPlayerVisible

internal suspend fun SearchLoadingVideoFragment.collectPlayerVisible() {
    videoViewModel.playerVisible.collect { visible ->
        binding.playerPlaceHolder.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // The ad is hidden before the video starts, and videoStarted is set only after
            // startVideo is called.
            adsViewModel.setAdVisible(adScreen, false)
            videoViewModel.startVideo()
            adsViewModel.videoStarted.value = true
        }
    }
}

//endregion

//region collectAdReady

internal suspend fun SearchLoadingVideoFragment.collectAdReady() {
    // The filter drops false values, so only a true value marks the ad ready and cancels
    // observerJob.
    videoViewModel.adReady.filter { it }.collect {
        setAdReady(true)
        adsViewModel.onAdLoaded(adScreen)
        observerJob?.cancel()
    }
}

//endregion
