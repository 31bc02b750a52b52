/*
 * Resets video playback for each ads event, which carries no data.
 */
package com.tortario.qanda.advertisement.search.ui

internal suspend fun SearchLoadingPortraitVideoFragment.addObserverThirdAction(it: Unit) {
    searchVideoViewModel.resetPlayback()
}
