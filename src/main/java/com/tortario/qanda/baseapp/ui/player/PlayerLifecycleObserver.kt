/*
 * Links a double-tap player view and an optional media session to a lifecycle owner's events. On
 * resume it resumes a GL video surface if one is used, restarts playback that had ended, and
 * activates the session. On pause it pauses the surface, clears playWhenReady and deactivates the
 * session. On destroy it stops and releases the player, and other events are ignored.
 */
package com.tortario.qanda.baseapp.ui.player

import android.opengl.GLSurfaceView
import android.support.v4.media.session.MediaSessionCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView
import androidx.lifecycle.LifecycleOwner

class PlayerLifecycleObserver(
    private val playerView: DoubleTapPlayerView,
    private val mediaSession: MediaSessionCompat?,
    ) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                (playerView.videoSurfaceView as? GLSurfaceView)?.onResume()
                // The value 4 is ExoPlayer's ended state, so returning to the screen after
                // playback finished starts it playing again.
                when (playerView.player?.playbackState) {
                    // playback has ended
                    4 -> {
                        // The 0L fallback is used only when the player is null at this point.
                        playerView.player?.seekTo(playerView.player?.duration ?: 0L)
                        playerView.player?.playWhenReady = true
                    }
                }
                // The session is active only between resume and pause.
                mediaSession?.isActive = true
            }
            Lifecycle.Event.ON_PAUSE -> {
                (playerView.videoSurfaceView as? GLSurfaceView)?.onPause()
                playerView.player?.playWhenReady = false
                playerView.player?.playbackState
                mediaSession?.isActive = false
            }
            Lifecycle.Event.ON_DESTROY -> {
                // stop runs before release, and the view keeps its player reference afterwards.
                playerView.player?.stop()
                playerView.player?.release()
            }
            else -> Unit
        }
    }
}
