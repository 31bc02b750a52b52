/*
 * Logs a skip click with the player's duration and position, which are null when no player is
 * attached, then dismisses the fragment.
 */
package com.tortario.qanda.advertisement.search.ui

internal class CloseAdTask(
    private val fragment: SearchLoadingVideoFragment
) : Runnable {
    override fun run() {
        fragment.adsViewModel.logSkipClick(
            adScreen = fragment.adScreen,
            durationMs = fragment.binding.videoPlayer.player?.duration,
            elapsedMs = fragment.binding.videoPlayer.player?.currentPosition
        )
        fragment.dismiss()
    }
}
