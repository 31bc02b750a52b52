/*
 * Builds the on-screen controls for a YouTube lecture player and keeps them, the player and a
 * platform MediaSession in step. Construction inflates the layout, registers a state listener and
 * the seek bar with the player, wires the buttons and installs a session callback before
 * activating the session. Player events switch the play and pause buttons and store the current
 * rate. Play and pause, from a button or the session, call the player and then
 * updatePlaybackState, which publishes the seek bar position and the stored rate. Closing and
 * picture-in-picture are handed to the caller's callbacks.
 */
package com.tortario.qanda.academy.lectureplayer

import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Build
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle

import com.tortario.qanda.academy.databinding.ViewLectureVideoPlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.toFloat
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo

class LectureVideoPlayerUiController(
    val mediaSession: MediaSession,
    youTubePlayerView: YouTubePlayerView,
    val youTubePlayer: YouTubePlayer,

    private val onPipMode: () -> Unit,
    private val onFinish: () -> Unit
) {
    /**
     * Inflated with no parent, so the caller must attach rootLayout itself.
     */
    val binding = ViewLectureVideoPlayerBinding.inflate(
        LayoutInflater.from(youTubePlayerView.context)
    )
    val rootLayout: ConstraintLayout = binding.root

    /**
     * Starts at normal speed so states published before any rate event report 1x.
     */
    private var playbackRate = PlaybackRate.RATE_1

    val youTubePlayerStateListener = object : AbstractYouTubePlayerListener() {
        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerState
        ) {
            // Any state but PLAYING, such as buffering, paused or ended, shows the play button, so
            // exactly one of the two buttons is visible.
            val isPlaying = state == PlayerState.PLAYING
            binding.btnPlay.isVisible = !isPlaying
            binding.btnPause.isVisible = isPlaying
        }

        override fun onPlaybackRateChange(
            youTubePlayer: YouTubePlayer,
            playbackRate: PlaybackRate
        ) {
            this@LectureVideoPlayerUiController.playbackRate = playbackRate
            // A rate whose float value is 1.5 shows as "1.5x".
            binding.speedText.text = "${playbackRate.toFloat()}x"
        }
    }

    init {
        youTubePlayer.addListener(youTubePlayerStateListener)
        // The seek bar follows the player through these events, and the skip buttons and
        // updatePlaybackState read its progress.
        youTubePlayer.addListener(binding.seekBar)
        initClickListeners()
        // Picture-in-picture needs API 26 (O), so the button stays hidden below it.
        binding.ivPip.isVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        // System and media-key play and pause take the same steps as the on-screen buttons.
        mediaSession.setCallback(object : MediaSession.Callback() {
            override fun onPlay() {
                youTubePlayer.play()
                updatePlaybackState(true)
            }

            override fun onPause() {
                youTubePlayer.pause()
                updatePlaybackState(false)
            }
        })
        // Activated only after the callback is set, so the first session events have a handler.
        mediaSession.isActive = true
    }

    private fun initClickListeners() {
        binding.seekBar.youtubePlayerSeekBarListener = (object : LectureVideoPlayerSeekBarListener {
            override fun onSeekRequested(second: Float) {
                youTubePlayer.seekTo(second)
            }
        })

        // button events
        binding.btnRew.setOnClickListener {
            // Skips back or ahead by 3 seconds.
            // Three seconds back from where the seek bar stands (the player reports its second to it).
            youTubePlayer.seekTo(binding.seekBar.progress - 3f)
        }

        binding.btnFwd.setOnClickListener {
            // At second 42 this seeks to 45.
            youTubePlayer.seekTo(binding.seekBar.progress + 3f)
        }
        binding.btnPlay.setOnClickListener {
            youTubePlayer.play()
            updatePlaybackState(true)
        }
        binding.btnPause.setOnClickListener {
            youTubePlayer.pause()
            updatePlaybackState(false)
        }
        binding.ivClose.setOnClickListener {
            onFinish()
        }
        binding.ivReplay.setOnClickListener {
            // Only seeks to the start; it neither starts playback nor updates the session state.
            youTubePlayer.seekTo(0f)
        }
        binding.cardController.setOnClickListener {
            // Tapping the card toggles the controller layout.
            binding.layoutController.isVisible = !binding.layoutController.isVisible
        }
        binding.ivPip.setOnClickListener {
            onPipMode()
        }
        // Leaves the same way as the close button.
        binding.dismissPipBtn.setOnClickListener {
            onFinish()
        }
    }

    fun load(
        lifecycle: Lifecycle,
        id: String
    ) {
        // Starts at second 0.
        youTubePlayer.loadOrCueVideo(
            lifecycle,
            id,
            0f
        )
        // Reported as playing only when the video was loaded rather than only cued.
        updatePlaybackState(lifecycle.currentState == Lifecycle.State.RESUMED)
    }

    /**
     * 미디어 세션 플레이백 상태 업데이트
     */
    fun updatePlaybackState(isPlaying: Boolean) {
        // Each call replaces the whole state and offers only play and pause; a progress of 42 at
        // rate 1 gives position 42000 ms at speed 1.0.
        mediaSession.setPlaybackState(
            PlaybackState.Builder()
                .setActions(PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE)
                .setState(
                    if (isPlaying) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED,
                    // seekBar 위치를 밀리초 단위로 변환
                    (binding.seekBar.progress * 1000L).toLong(),
                    playbackRate.toFloat()
                )
                .build()
        )
    }
}
