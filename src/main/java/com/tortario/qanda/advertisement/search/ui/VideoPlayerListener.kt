/*
 * Follows a video player and mirrors it into the loading screen's views and the fragment's view
 * model. Playback errors are logged and set isPlaybackFailed, and state changes switch the loading
 * and placeholder views or mark playback ended. While the player plays, a coroutine in the
 * fragment's view lifecycle scope reads the position about every 16 ms to drive the progress bar
 * and a seconds countdown. The first time the position reaches minimumViewingMillis in a
 * completable course, completionFlag is flipped, and completionToggled stops any later flip for
 * this listener.
 */
package com.tortario.qanda.advertisement.search.ui

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.k_2
import com.tortario.ads.databinding.SearchLoadingPortraitVideoFragmentBinding
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.delay
import td.c_2
import java.util.concurrent.TimeUnit

class VideoPlayerListener(
    private val binding: SearchLoadingPortraitVideoFragmentBinding,
    private val fragment: SearchLoadingPortraitVideoFragment,
    private val player: k_2
) : Player.Listener {
    /**
     * Set once and never reset, so pausing and resuming cannot flip completionFlag a second time.
     */
    private var completionToggled = false

    override fun B(cues: c_2) {}
    override fun Z(error: PlaybackException) {
        timber.log.Timber.e(error)
        fragment.searchVideoViewModel.isPlaybackFailed.value = true
    }

    override fun A(state: Int) {
        when (state) {
            Player.STATE_READY -> {
                binding.loadingView.visibility = View.GONE
                binding.playerPlaceHolder.visibility = View.GONE
                // The max is in milliseconds to match the positions written to progress later;
                // toInt truncates values beyond the Int range.
                binding.progressIndicator.max = fragment.minimumViewingMillis.toInt()
                // Shows the full minimum in whole seconds, for example 5000 ms shows 5.
                binding.messageText.text =
                    TimeUnit.MILLISECONDS.toSeconds(fragment.minimumViewingMillis).toString()
            }
            Player.STATE_ENDED -> {
                fragment.searchVideoViewModel.isPlaybackEnded.value = true
            }
            Player.STATE_BUFFERING -> {
                binding.loadingView.visibility = View.VISIBLE
            }
        }
    }

    override fun d0(isPlaying: Boolean) {
        // Each call cancels and replaces videoJob. A false argument launches a job that does nothing.
        fragment.videoJob?.cancel()
        fragment.videoJob = fragment.viewLifecycleOwner.lifecycleScope.launchCoroutine {
            if (isPlaying) {
                delay(16)
                while (true) {
                    binding.progressIndicator.progress = player.currentPosition.toInt()
                    // The added 1000 rounds up: with a 5000 ms minimum at position 4200, 1800 ms
                    // shows 1, not 0; the count reaches 0 after the minimum and turns negative
                    // past 6000.
                    binding.messageText.text =
                        TimeUnit.MILLISECONDS.toSeconds(fragment.minimumViewingMillis - player.currentPosition + 1000)
                            .toString()
                    // Once the minimum is reached, this launches a single toggle of completionFlag.
                    if (!completionToggled && fragment.minimumViewingMillis <= player.currentPosition && fragment.isCompletableCourse()) {
                        completionToggled = true
                        // The flip is launched on the lifecycle scope and checks isPlaybackEnded
                        // when it runs; a null completionFlag value skips the flip, yet
                        // completionToggled stays true.
                        fragment.viewLifecycleOwner.lifecycleScope.launchCoroutine {
                            if (fragment.searchVideoViewModel.isPlaybackEnded.value != true) {
                                fragment.searchVideoViewModel.completionFlag.d()?.let {
                                    setLiveDataValue(fragment.searchVideoViewModel.completionFlag, !it)
                                }
                            }
                        }
                    }
                    // Paces the loop near once per frame, and as a suspension point lets
                    // cancelling videoJob stop the endless loop.
                    delay(16)
                }
            }
        }
    }
}
