/*
 * Handles a reward ad. If the view model's progress check returns true for the ad's screen, it
 * triggers a refresh and shows nothing. Otherwise it loads the screen's unit id and then shows the
 * reward ad.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun MultiSearchActivity.addResultAdCollector2(
    it: AdType.Reward,
) {
    if (viewModel.progress(it.adScreen)) {
        viewModel.triggerRefresh()
        return
    }
    rewardAdView.get().load(it.adScreen.adInfo.unitId)
    showRewardAd(it.adScreen)
}
