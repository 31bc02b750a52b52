/*
 * Forwards only video completion to the view model; play and pause are ignored.
 */
package com.tortario.qanda.advertisement.search.ui

import playback.VideoPlaybackListener

class SearchLoadingVideoPlaybackListener(private val fragment: SearchLoadingPortraitVideoFragment) : VideoPlaybackListener {
    override fun onVideoPlay() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoComplete() {
        fragment.searchVideoViewModel.videoCompleteState.value = true
    }
}
