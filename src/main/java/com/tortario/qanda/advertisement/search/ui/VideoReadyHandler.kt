/*
 * Handles each forwarded videoReady value by setting the viewing flag, notifying the ads view
 * model and cancelling videoJob if one exists.
 */
package com.tortario.qanda.advertisement.search.ui

import kotlinx.coroutines.flow.FlowCollector

class VideoReadyHandler(val fragment: SearchLoadingPortraitVideoFragment) :
  FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    SearchLoadingPortraitVideoFragment.applyViewingFlag(fragment, true)
    fragment.searchAdsViewModel.onVideoReady(fragment.adScreen)
    fragment.videoJob?.cancel()
  }
}
