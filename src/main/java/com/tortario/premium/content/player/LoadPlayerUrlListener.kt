/*
 * Mirrors ExoPlayer playback events into the activity. Buffering, ready and ended states are
 * passed to the view model, and the play/pause icon follows isPlaying.
 */
package com.tortario.premium.content.player

import android.widget.ImageView
import com.applovin.sdk.R
import com.google.android.exoplayer2.Player
import com.tortario.premium.utils.QandaPlayerState

class LoadPlayerUrlListener(private val activity: PremiumContentPlayerActivity) : Player.Listener {
    /**
     * Looked up once on first use from the controller view; it stays null if that view has no such
     * button.
     */
    private val playPauseButton: ImageView? by lazy {
        activity.controllerView.findViewById(R.id.exo_play_pause)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                activity.viewModel.setPlayerState(QandaPlayerState.Buffering)
            }
            Player.STATE_READY -> {
                // Only the first READY hides the controller; later READY states, e.g. after
                // buffering, leave it alone.
                if (firstReady) {
                    activity.hideController()
                    firstReady = false
                }
                activity.viewModel.setPlayerState(QandaPlayerState.Ready)
            }
            Player.STATE_ENDED -> {
                // isReplay is set before Ended is reported.
                activity.isReplay = true
                activity.viewModel.setPlayerState(QandaPlayerState.Ended)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val iconResId =
            if (isPlaying) R.drawable.ic_qanda_premium_pause else R.drawable.ic_qanda_premium_play
        // Posted to the player view's queue so the icon change runs on the UI thread after the
        // current callback.
        activity.binding.playerView.post { playPauseButton?.setImageResource(iconResId) }
    }

    /**
     * Cleared after the first READY and never set back, so the hide happens once per listener
     * instance.
     */
    private var firstReady = true
}
