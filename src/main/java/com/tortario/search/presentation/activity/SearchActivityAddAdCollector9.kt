package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

private fun SearchActivity.handleRewardAdCollected(adType: AdType.Reward) {
    val screen = adType.screen

    // When the reward ad is skipped, the tooltip is shown and no ad is loaded.
    if (
        searchViewModel.shouldSkipRewardAd(
            screen.mediationKey
        )
    ) {
        searchViewModel.showRecommendationTooltip()
    } else {
        rewardAdView.get().load(screen.adSupply.unitId)
        showRewardAdWithPlaceHolder(screen)
    }
}
