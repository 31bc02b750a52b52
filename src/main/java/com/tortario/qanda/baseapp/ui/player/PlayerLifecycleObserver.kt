package com.tortario.qanda.baseapp.ui.player

import android.opengl.GLSurfaceView
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.o_2
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView
import r5.j

class PlayerLifecycleObserver(
    private val playerView: DoubleTapPlayerView,
    private val mediaSession: MediaSessionCompat?,
    ) : o_2 {
    override fun a0(source: j, event: Lifecycle.Event) {
        when (event) {
            // The safe cast skips the onResume call when the view is not a GLSurfaceView.
            Lifecycle.Event.ON_RESUME -> {
                (playerView.d as? GLSurfaceView)?.onResume()
                // Only state 4 is handled here; any other state is left unchanged on resume.
                when (playerView.player?.c()) {
                    // playback has ended
                    4 -> {
                        playerView.player?.seekTo(playerView.player?.duration ?: 0L)
                        playerView.player?.w(true)
                    }
                }
                mediaSession?.c(true)
            }
            Lifecycle.Event.ON_PAUSE -> {
                (playerView.d as? GLSurfaceView)?.onPause()
                playerView.player?.w(false)
                playerView.player?.c()
                mediaSession?.c(false)
            }
            // Stop comes before release, and the player must not be used after release.
            Lifecycle.Event.ON_DESTROY -> {
                playerView.player?.stop()
                playerView.player?.release()
            }
            else -> Unit
        }
    }
}
