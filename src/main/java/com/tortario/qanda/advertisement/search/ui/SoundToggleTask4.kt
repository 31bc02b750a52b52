package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.baseapp.util.setLiveDataValue

internal class SoundToggleTask4(
    private val fragment: SearchLoadingVideoFragment
) : Runnable {
    override fun run() {
        // Toggling is ignored once the video counts as played (its minimum viewing time, end or failure).
        if (fragment.videoViewModel.videoReady.value == true) return
        // A null sound value is left unchanged.
        fragment.videoViewModel.soundLiveData.value?.let {
            fragment.videoViewModel.soundLiveData.setLiveDataValue(!it)
        }
    }
}
