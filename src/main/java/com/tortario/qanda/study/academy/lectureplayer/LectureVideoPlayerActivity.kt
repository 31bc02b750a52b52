/*
 * Plays one video full screen in an embedded YouTube player, taking the video id from the
 * launching intent's "id" extra. Once the player reports ready, a custom controller replaces the
 * player's own UI and the video is loaded. The player view is registered as a lifecycle observer
 * before initialize, so it follows the activity's lifecycle from the start.
 */
package com.tortario.qanda.study.academy.lectureplayer

import android.os.Bundle
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.study.databinding.ActivityLectureVideoPlayerBinding
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import kotlin.LazyThreadSafetyMode

class LectureVideoPlayerActivity : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLectureVideoPlayerBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Draw behind the system bars and keep them hidden for full screen playback
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, binding.root).run {
            hide(WindowInsetsCompat.Type.systemBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }

        // This lets the player view react to the activity's lifecycle, such as releasing its
        // player when the activity is destroyed.
        lifecycle.addObserver(binding.youtubePlayerView)
        val playerListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The callback handed to the controller closes this activity.
                val controller = LectureVideoPlayerUiController(binding.youtubePlayerView, youTubePlayer) {
                    finish()
                }
                // The controller's view becomes the player UI. Without an id extra nothing is
                // loaded after this, and the player stays empty behind the controller.
                binding.youtubePlayerView.setCustomPlayerUi(controller.root)
                // Starts playing only while the activity is resumed, otherwise just cues the video
                intent.getStringExtra(Extra_Id)?.let { videoId ->
                    youTubePlayer.loadOrCueVideo(lifecycle, videoId, 0f)
                }
            }
        }

        // YouTube's own controls and related videos are turned off, since the custom controller
        // supplies the controls.
        val options = IFramePlayerOptions.Builder()
            .controls(0)
            .rel(0)
            .fullscreen(1)
            .build()

        // Passing true lets the view handle network changes itself. The listener above only runs
        // after this call starts the player and it reports ready.
        binding.youtubePlayerView.initialize(playerListener, true, options)
    }

    companion object {
        private const val Extra_Id = "id"
    }

}
