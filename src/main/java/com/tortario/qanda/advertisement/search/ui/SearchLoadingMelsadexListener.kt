/*
 * Reacts to the ad's impression by marking the ad as started, hiding the spinner and flagging the
 * impression. It also starts a timer that finishes ad playback after about five seconds.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.advertisement.utils.melsadex.MelsadexAdManagerImpl
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.delay

class SearchLoadingMelsadexListener(private val fragment: SearchLoadingPortraitVideoFragment) :
    MelsadexAdManagerImpl.MelsadexListener {
    /**
     * Timer length in milliseconds.
     */
    private val delayMs = 5000

    override fun onAdImpression() {
        fragment.searchVideoViewModel.adStarted = true
        fragment.binding.loadingView.visibility = View.GONE
        // Ticks every 16 ms and finishes the ad playback once the delay has elapsed.
        fragment.videoJob = fragment.viewLifecycleOwner.lifecycleScope.launchCoroutine {
            var processDelayMs = 0L
            delay(16L)
            while (true) {
                // The counter adds 16 per tick instead of reading a clock. 312 ticks give 4992 and
                // 313 give 5008, so playback finishes after 313 delays, roughly 5 s.
                processDelayMs += 16L
                if (processDelayMs >= delayMs) {
                    fragment.searchVideoViewModel.finishAdPlayback()
                    break
                }
                delay(16L)
            }
        }
        // Set right after launch, before the timer's first tick.
        fragment.searchVideoViewModel.adImpressionState.value = true
    }
}
