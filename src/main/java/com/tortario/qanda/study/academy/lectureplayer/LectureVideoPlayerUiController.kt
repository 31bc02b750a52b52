/*
 * Builds a custom control overlay for a YouTube player view and wires it to the given player. The
 * constructor inflates the layout and exposes it as root; a state listener swaps the play and
 * pause buttons. The seek bar both receives player events and sends the user's seeks back to the
 * player.
 */
package com.tortario.qanda.study.academy.lectureplayer

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tortario.qanda.study.databinding.ViewLectureVideoPlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import en.YouTubePlayer
import app.function.AbstractYouTubePlayerListener

internal class LectureVideoPlayerUiController(
    view: YouTubePlayerView,
    private val youTubePlayer: YouTubePlayer,
    private val onCloseCallback: () -> Unit
) {
    val root: FrameLayout

    val binding: ViewLectureVideoPlayerBinding

    init {

        // The layout is inflated with no parent and not attached, so the caller must add root to a
        // container itself.
        binding = ViewLectureVideoPlayerBinding.inflate(
            LayoutInflater.from(view.context),
            null,
            false
        )

        root = binding.root

        youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
                // Every state other than PLAYING shows the play button and hides pause; for
                // example, BUFFERING or PAUSED leaves play visible.
                val isPlaying = state == PlayerConstants.PlayerState.PLAYING
                with(binding) {
                    btnPlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
                    btnPause.visibility = if (isPlaying) View.VISIBLE else View.GONE
                }
            }
        })
        // Registering the seek bar as a player listener lets it follow playback progress, and the
        // listener set on the next line routes the user's drags back to the player.
        youTubePlayer.addListener(binding.videoSeekBar)
        binding.videoSeekBar.youtubePlayerSeekBarListener = object : LectureVideoPlayerSeekBarListener {
            override fun seekTo(time: Float) {
                youTubePlayer.seekTo(time)
            }
        }


        with(binding) {
            btnNext.setOnClickListener {

            }
            btnPlay.setOnClickListener {

            }
            btnPrevious.setOnClickListener {

            }
            btnPause.setOnClickListener {

            }
            cardClickView.setOnClickListener {

            }
            customPlayerUi.setOnClickListener {

            }
        }
    }
}
