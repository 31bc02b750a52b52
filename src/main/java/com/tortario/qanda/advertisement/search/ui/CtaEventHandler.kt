/*
 * Reacts to each CTA event: it notifies the ads view model for NORMAL or POPUP, then opens the CTA
 * material's click link. It also clears the viewing flag when the video is not ready yet and
 * forwards the click to the player if one exists.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.baseapp.util.openLink

import kotlinx.coroutines.flow.FlowCollector

class CtaEventHandler(
  private val fragment: SearchLoadingPortraitVideoFragment
) : FlowCollector<SearchVideoViewModel.CtaType> {
  override suspend fun emit(value: SearchVideoViewModel.CtaType) {
    when (value) {
      SearchVideoViewModel.CtaType.NORMAL ->
        fragment.searchAdsViewModel.onNormalCtaClick(fragment.adScreen)
      SearchVideoViewModel.CtaType.POPUP ->
        fragment.searchAdsViewModel.onPopupCtaClick(fragment.adScreen)
      else -> Unit
    }
    val context = fragment.requireContext()
    // Throws IllegalStateException when no CTA material is held; other CTA types still reach this
    // point.
    val parcel = checkNotNull(fragment.videoCtaMaterial.value)
    openLink(context, parcel.clickUri)
    if (!fragment.searchVideoViewModel.videoReady.value) {
      SearchLoadingPortraitVideoFragment.applyViewingFlag(fragment, false)
    }
    fragment.player?.click()
  }
}
