/*
 * Binds a QandaPlayerView and an optional MediaSessionCompat to a lifecycle: onStateChanged sends
 * ON_RESUME, ON_PAUSE and ON_DESTROY to resumePlayback, pausePlayback and releasePlayer, and
 * ignores every other event. Every player call goes through playerView.player with safe calls, so
 * a view with no player only gets its own onResume or onPause.
 */
package com.tortario.qanda.baseapp.ui.player

import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class QandaPlayerLifecycleObserver(
    val playerView: QandaPlayerView,
    val mediaSession: MediaSessionCompat?,
) : LifecycleEventObserver {
    fun resumePlayback() {
        playerView.onResume()
        // The v0 and A(true) calls run only when y() returns 4.
        if (playerView.player?.y() == 4) {
            playerView.player?.v0(playerView.player?.duration ?: 0L)
            playerView.player?.A(true)
        }
        mediaSession?.f(true)
    }

    fun pausePlayback() {
        playerView.onPause()
        playerView.player?.A(false)
        playerView.player?.y()
        mediaSession?.f(false)
    }

    fun releasePlayer() {
        playerView.player?.stop()
        playerView.player?.a()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> resumePlayback()
            Lifecycle.Event.ON_PAUSE -> pausePlayback()
            Lifecycle.Event.ON_DESTROY -> releasePlayer()
            else -> Unit
        }
    }
}
