/*
 * Mirrors each adReady value onto the player placeholder's visibility. A true value also marks the
 * ad state false, starts the CTA animation and attaches the Lottie listener.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

class PlaceHolderVisibilityCollector(
  private val fragment: SearchLoadingPortraitVideoFragment
) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    val binding = fragment.requireBinding()
    binding.playerPlaceHolder.isVisible = value
    // A false value only hides the placeholder.
    if (value) {
      fragment.searchAdsViewModel.updateAdState(fragment.adScreen, false)
      SearchLoadingPortraitVideoFragment.startCtaAnimation(fragment)
      SearchLoadingPortraitVideoFragment.attachLottieListener(fragment)
    }
  }
}
