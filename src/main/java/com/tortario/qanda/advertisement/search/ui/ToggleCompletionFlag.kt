/*
 * Flips the view model's completionFlag to its negation, unless playback has ended or
 * completionFlag.d() returns null.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.baseapp.util.setLiveDataValue

class ToggleCompletionFlag(
    private val fragment: SearchLoadingPortraitVideoFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Only an exact true counts as ended; a null isPlaybackEnded value lets the flip go ahead.
        if (fragment.searchVideoViewModel.isPlaybackEnded.value == true) return
        val currentValue = fragment.searchVideoViewModel.completionFlag.d() ?: return
        setLiveDataValue(fragment.searchVideoViewModel.completionFlag, !currentValue)
    }
}
