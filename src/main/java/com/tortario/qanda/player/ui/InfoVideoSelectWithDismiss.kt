/*
 * Switches playback to a recommended video the same way as the plain variant, but first calls d on
 * the drawer layout before hiding the banner, stopping the timers, saving state and loading.
 */
package com.tortario.qanda.player.ui

import com.google.android.exoplayer2.Player

class InfoVideoSelectWithDismiss(private val activity: PlayerActivity) : (String) -> Unit {
    override fun invoke(recommendContent: String) {
        val dialogBinding = activity.binding
        
        dialogBinding.drawerLayout.d()
        activity.setBannerVisible(false)

        activity.viewModel.stopElapsedTime()
        activity.viewModel.stopPlayTime()
        activity.viewModel.saveRecommendContent(
            dialogBinding.playerView.player?.c() ?: Player.STATE_READY
        )
        activity.viewModel.putVideoWatch(activity.videoId, activity.previousPage, activity.extras)

        activity.loadVideo(
            recommendContent,
            "video",
            mutableMapOf("video_id" to activity.videoId)
        )
    }
}
