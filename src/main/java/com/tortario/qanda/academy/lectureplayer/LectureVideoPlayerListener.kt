package com.tortario.qanda.academy.lectureplayer

import android.media.session.MediaSession
import co.YouTubePlayer
import do_.AbstractYouTubePlayerListener

class LectureVideoPlayerListener(
    private val activity: LectureVideoPlayerActivity,
) : AbstractYouTubePlayerListener() {

    /**
     * Creates the media session and installs the custom UI. Then loads the id from the launch
     * intent. With no id, nothing is loaded.
     */
    override fun g(youTubePlayer: YouTubePlayer) {
        val mediaSession = MediaSession(activity, "LectureVideoPlayer")

        activity.binding.youtubePlayerView.apply {
            LectureVideoPlayerUiController(
                mediaSession = mediaSession,
                youtubePlayerView = this,
                youTubePlayer = youTubePlayer,
                onEnterPictureInPicture = {
                    activity.enterPipMode()
                },
                onClose = {
                    activity.finishAndRemoveTask()
                }
            ).also { uiController ->
                setCustomPlayerUi(uiController.rootLayout)
                // Stored before loading, so onResume, onNewIntent and onDestroy can reach it.
                activity.uiController = uiController

                activity.intent.getStringExtra("id")?.let { id ->
                    uiController.loadVideo(activity.lifecycle, id)
                }
            }
        }
    }
}
