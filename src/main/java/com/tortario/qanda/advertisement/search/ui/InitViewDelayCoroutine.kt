package com.tortario.qanda.advertisement.search.ui

import kotlinx.coroutines.delay

class InitViewDelayCoroutine(
    private val fragment: SearchLoadingVideoFragment,
) {

    // Flags a timeout when the ad has not loaded within 10 seconds.
    suspend fun invokeSuspend() {
        // Waits 10000 ms; if the calling scope is cancelled first, delay throws and the timeout
        // flag is never set.
        delay(10000L)
        if (!fragment.videoViewModel.isAdLoaded) {
            fragment.videoViewModel.adTimeout.value = true
        }
    }
}
