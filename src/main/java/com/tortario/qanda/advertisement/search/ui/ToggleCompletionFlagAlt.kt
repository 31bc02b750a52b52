/*
 * Flips completionFlag in the same way as ToggleCompletionFlag, skipping the flip when playback
 * has ended or completionFlag.d() returns null.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.baseapp.util.setLiveDataValue

class ToggleCompletionFlagAlt(
    private val fragment: SearchLoadingPortraitVideoFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null isPlaybackEnded value does not stop the flip; only true does.
        if (fragment.searchVideoViewModel.isPlaybackEnded.value == true) return
        val currentValue = fragment.searchVideoViewModel.completionFlag.d() ?: return
        setLiveDataValue(fragment.searchVideoViewModel.completionFlag, !currentValue)
    }
}
