/*
 * Logs the fragment's ad view together with the player's duration, or 0 when no player is
 * attached.
 */
package com.tortario.qanda.advertisement.search.ui

internal fun SearchLoadingPortraitVideoFragment.logAdViewWithDuration() {
    searchAdsViewModel.logAdDuration(adScreen, binding.videoPlayer.player?.duration ?: 0L)
    searchAdsViewModel.logAdView(adScreen, true)
}
