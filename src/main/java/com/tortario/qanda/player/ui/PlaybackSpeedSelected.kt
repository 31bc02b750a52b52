/*
 * Applies a chosen playback speed to the player; does nothing if no player is attached.
 */
package com.tortario.qanda.player.ui

import com.google.android.exoplayer2.PlaybackParameters

class PlaybackSpeedSelected(private val activity: PlayerActivity) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        activity.binding.playerView.player?.setPlaybackParameters(PlaybackParameters(speed))
    }
}
