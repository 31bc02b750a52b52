/*
 * Drives the progress bar and the seconds countdown from the player position. It flags the
 * impression after two seconds and calls onVideoDone once the minimum viewing time has passed.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.tortario.ads.databinding.SearchLoadingPortraitVideoFragmentBinding
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

// Polls the player every 16 ms while it is playing and updates the countdown UI.
internal suspend fun SearchLoadingPortraitVideoFragment.updatePlaybackProgress(
    isPlaying: Boolean,
    binding: SearchLoadingPortraitVideoFragmentBinding,
    player: ExoPlayer
) {
    // isPlaying never changes inside the loop. A false value returns at once; otherwise the loop
    // ends only when the coroutine is cancelled at delay.
    while (isPlaying) {
        searchVideoViewModel.adStarted = true
        delay(16L)
        // This is the remaining minimum time in ms, and it goes negative once the minimum has
        // passed.
        val progress = minimumViewingMillis.toInt() - player.currentPosition.toInt()

        binding.progressIndicator.progress = progress
        // No countdown is shown during the first second or when there is no minimum.
        if (minimumViewingMillis != 0L && player.currentPosition > 1000L) {
            val timeLeft = minimumViewingMillis - player.currentPosition
            if (timeLeft > 0) {
                // Adding 1000 before truncating rounds up, so 2500 ms left shows 3.
                val secondLeft =
                    TimeUnit.MILLISECONDS.toSeconds(timeLeft + 1000).toString()
                binding.countdownText.text = secondLeft
            }
            binding.countdownText.visibility = if (timeLeft > 0) View.VISIBLE else View.GONE
        }
        // Whole seconds above 1 means the position is at least 2000 ms.
        if (TimeUnit.MILLISECONDS.toSeconds(player.currentPosition).toInt() > 1) {
            searchVideoViewModel.adImpressionState.value = true
        }
        // With no minimum set, any position above 0 counts as done. The loop keeps running, so
        // this is called on each later tick.
        if (player.currentPosition > minimumViewingMillis) {
            onVideoDone()
        }
    }
}
