/*
 * Bridges player callbacks to the activity: the ready and ended playback states go to the view
 * model, play/pause changes refresh the icon, and a playback error shows a toast and closes the
 * screen.
 */
package com.tortario.videoexplanation.presentation

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.tortario.premium.utils.QandaPlayerState
import com.tortario.qanda.core.app.showToast
import com.tortario.videoexplanation.R

class PlayerEventListener(private val activity: VideoExplanationPlayerActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only ready and ended are forwarded; idle and buffering leave the view model state
        // unchanged.
        when (playbackState) {
            Player.STATE_READY -> {
                activity.viewModel.setPlayerState(QandaPlayerState.Ready)
            }
            Player.STATE_ENDED -> {
                activity.viewModel.setPlayerState(QandaPlayerState.Ended)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        activity.updatePlayPauseIcon(isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        activity.showToast(R.string.cameramath_player_error)
        activity.finish()
    }
}
