package com.tortario.qanda.advertisement.search.ui

import com.google.android.exoplayer2.j
import com.google.android.exoplayer2.k_2

/**
 * Holds the k_2 as a j and delegates play, pause and release to it; click does nothing.
 */
class ExoWrapper(
    exoPlayer: k_2
) : BasePlayer {

    private val player: j = exoPlayer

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
