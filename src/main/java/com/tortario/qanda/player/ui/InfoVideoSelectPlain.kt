/*
 * Switches playback to a recommended video: hides the banner, stops both timers, records the
 * outgoing video's state and watch, then loads the chosen content.
 */
package com.tortario.qanda.player.ui

import com.google.android.exoplayer2.Player

class InfoVideoSelectPlain(private val activity: PlayerActivity) : (String) -> Unit {
    override fun invoke(recommendContent: String) {
        activity.setBannerVisible(false)

        activity.viewModel.stopElapsedTime()
        activity.viewModel.stopPlayTime()
        activity.viewModel.saveRecommendContent(
            activity.binding.playerView.player?.c() ?: Player.STATE_READY
        )
        activity.viewModel.putVideoWatch(activity.videoId, activity.previousPage, activity.extras)

        activity.loadVideo(
            recommendContent,
            "video",
            mutableMapOf("video_id" to activity.videoId)
        )
    }
}
