/*
 * Shows a collected reward ad, or shows a recommendation tooltip when the view model says to skip
 * it.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

internal fun SearchActivity.handleRewardAdCollected(adType: AdType.Reward) {
    val screen = adType.adScreen

    if (
        searchViewModel.shouldSkipRewardAd(
            screen.mediationKey
        )
    ) {
        searchViewModel.showRecommendationTooltip()
    } else {
        // The ad unit is set before the placeholder flow shows the ad.
        rewardAdView.get().setAdUnitId(screen.adSupply.screen)
        showRewardAdWithPlaceHolder(screen)
    }
}
