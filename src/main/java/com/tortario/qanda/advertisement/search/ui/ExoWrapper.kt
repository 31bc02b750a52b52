package com.tortario.qanda.advertisement.search.ui

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Holds the ExoPlayer as a Player and delegates play, pause and release to it; click does nothing.
 */
class ExoWrapper(
    exoPlayer: ExoPlayer
) : BasePlayer {

    private val player: Player = exoPlayer

    override fun click() {
        // Nothing to do on click
    }

    override fun pause() {
        player.pause()
    }

    override fun play() {
        player.play()
    }

    override fun release() {
        player.release()
    }
}
