package com.tortario.qanda.academy.lectureplayer

import android.media.session.MediaSession
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class LectureVideoPlayerListener(
    private val activity: LectureVideoPlayerActivity,
) : AbstractYouTubePlayerListener() {

    /**
     * Creates the media session and installs the custom UI. Then loads the id from the launch
     * intent. With no id, nothing is loaded.
     */
    override fun onReady(youTubePlayer: YouTubePlayer) {
        val mediaSession = MediaSession(activity, "LectureVideoPlayer")

        activity.binding.youtubePlayerView.apply {
            LectureVideoPlayerUiController(
                mediaSession = mediaSession,
                youTubePlayerView = this,
                youTubePlayer = youTubePlayer,
                onPipMode = {
                    activity.enterPipMode()
                },
                onFinish = {
                    activity.finishAndRemoveTask()
                }
            ).also { uiController ->
                setCustomPlayerUi(uiController.rootLayout)
                // Stored before loading, so onResume, onNewIntent and onDestroy can reach it.
                activity.uiController = uiController

                activity.intent.getStringExtra("id")?.let { id ->
                    uiController.load(activity.lifecycle, id)
                }
            }
        }
    }
}
