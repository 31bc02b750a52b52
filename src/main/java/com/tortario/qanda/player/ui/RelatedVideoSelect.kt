/*
 * Switches playback to a related video. It hides the banner, stops both timers, saves the current
 * player state, records the watch, then loads the related item by its id.
 */
package com.tortario.qanda.player.ui

import com.google.android.exoplayer2.Player
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoContent

class RelatedVideoSelect(private val activity: PlayerActivity) :
    (ContentPlatformKiriVideoContent) -> Unit {
    override fun invoke(relatedItem: ContentPlatformKiriVideoContent) {
        activity.setBannerVisible(false)

        activity.viewModel.stopElapsedTime()
        activity.viewModel.stopPlayTime()
        activity.viewModel.saveRecommendContent(
            activity.binding.playerView.player?.c() ?: Player.STATE_READY
        )
        activity.viewModel.putVideoWatch(activity.videoId, activity.previousPage, activity.extras)

        activity.loadVideo(
            relatedItem.id,
            "video",
            mutableMapOf("video_id" to activity.videoId)
        )
    }
}
