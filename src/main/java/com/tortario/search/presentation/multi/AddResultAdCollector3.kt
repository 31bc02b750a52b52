/*
 * Handles a full-screen ad. A true progress check for its screen triggers a refresh instead.
 * Otherwise the interstitial unit is loaded and then shown.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun MultiSearchActivity.addResultAdCollector3(
    it: AdType.Full,
) {
    if (viewModel.progress(it.adScreen)) {
        viewModel.triggerRefresh()
        return
    }
    interstitialAdView.get().load(it.adScreen.adInfo.unitId)
    // Unlike the reward path, the whole AdType is passed here, not just its adScreen.
    showInterstitialAd(it)
}
