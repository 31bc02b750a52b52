/*
 * Switches to a chosen video. It closes the recommend dialog, stops the view model's timers, saves
 * the recommendation, logs the watch with the activity's current video id, and then loads the new
 * id.
 */
package com.tortario.qanda.player.ui

private class PlayerActivityVideoIdAction(private val activity: PlayerActivity) : (String) -> Unit {

    override fun invoke(videoId: String) {
        activity.dismissRecommendDialog()
        activity.viewModel.stopElapsedTime()
        activity.viewModel.stopPlayTime()
        // Passes 3 when the view has no player.
        activity.viewModel.saveRecommendContent(activity.binding.playerView.player?.c() ?: 3)
        activity.viewModel.putVideoWatch(activity.videoId, activity.previousPage, activity.extras)
        activity.loadVideo(videoId, activity.previousPage, activity.extras)
    }
}
