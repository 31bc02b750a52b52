/*
 * Reacts to ExoPlayer events for the loading-screen video ad and writes the results into the
 * fragment's binding and view model. Buffering shows the loading bar, ready sets the countdown and
 * progress maximum from minimumViewingMillis, and ended or an error marks the video ready. Each
 * change of the playing state cancels the fragment's countdown job and starts a new one on the
 * view lifecycle scope. While the video plays, that job polls the player position to drive the
 * progress bar, the countdown, tracking events, the loading flag and the popup.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.tortario.ads.databinding.SearchLoadingVideoFragmentBinding
import com.tortario.qanda.advertisement.model.TrackingEventParcel
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

internal class PlayerEventListener(
    private val fragment: SearchLoadingVideoFragment,
    private val binding: SearchLoadingVideoFragmentBinding,
    private val player: ExoPlayer
) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                binding.loadingBar.isVisible = true
            }

            Player.STATE_READY -> {
                // toSeconds truncates, so a minimumViewingMillis of 5500 shows "5".
                binding.countdownText.text =
                    TimeUnit.MILLISECONDS.toSeconds(fragment.minimumViewingMillis).toString()
                // The bar starts full and shrinks, because the loop sets progress to this maximum
                // minus the position.
                binding.progressIndicator.max = fragment.minimumViewingMillis.toInt()
                binding.loadingBar.isGone = true
            }

            Player.STATE_ENDED -> {
                fragment.videoViewModel.videoReady.value = true
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // A failed video counts as played, so the button to the result is not held on it.
        fragment.videoViewModel.videoReady.value = true
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            // Passes the CTA tracking events to the loader each time playback starts or resumes; a
            // null list stays null through the nullable cast.
            fragment.digitalCampLoader.addTrackingEvents(fragment.videoCtaMaterial?.trackingEvents as MutableList<TrackingEventParcel>?)
        }
        // The previous loop is stopped (its isPlaying never changes); when isPlaying is false the loop body
        // never runs.
        fragment.countdownJob?.cancel()
        fragment.countdownJob = fragment.viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // Every 16 ms while playing, sync progress, remaining time and tracking events with the playback position
            while (isPlaying) {
                fragment.videoViewModel.isSoundOn = true
                delay(16)

                // This turns negative past the minimum, for example 5000 - 6000 = -1000.
                binding.progressIndicator.progress =
                    fragment.minimumViewingMillis.toInt() - player.currentPosition.toInt()
                val current = player.currentPosition
                val duration = player.duration
                (fragment.videoCtaMaterial?.trackingEvents as MutableList<TrackingEventParcel>?)?.let {
                    fragment.digitalCampLoader.addTrackingEventsAt(current, it)
                    fragment.digitalCampLoader.addTrackingEventsBetween(current, duration, it)
                }
                // Skipped when there is no minimum or during the first second, so countdownText keeps
                // the value set at STATE_READY.
                if (fragment.minimumViewingMillis != 0L && player.currentPosition > 1000) {
                    val millis =
                        fragment.minimumViewingMillis - player.currentPosition

                    // Adding 1000 rounds the remaining time up, so 2300 ms left gives
                    // toSeconds(3300) = 3 and the count never shows 0 while time remains.
                    val timeStr = TimeUnit.MILLISECONDS.toSeconds(millis + 1000).toString()
                    if (millis > 0) {
                        binding.countdownText.text = timeStr
                    }
                    binding.countdownText.isGone = millis <= 0
                }
                // toSeconds truncates, so this holds only from 2000 ms of playback onward.
                if (TimeUnit.MILLISECONDS.toSeconds(player.currentPosition)
                        .toInt() > 1
                ) {
                    fragment.videoViewModel.loading.value = true
                }
                // This runs on every tick past the minimum, so showPopup is called repeatedly
                // while playing; with a minimum of 0 it fires once the position is above 0.
                if (player.currentPosition > fragment.minimumViewingMillis) {
                    fragment.videoViewModel.showPopup()
                }
            }
        }
    }
}
