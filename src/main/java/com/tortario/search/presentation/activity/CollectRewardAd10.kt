package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

private suspend fun SearchActivity.collectRewardAd10(ad: AdType.Reward) {

    val screen = ad.screen
    // A blocked mediation key only resets loading and returns, so no reward ad is shown.
    if (searchViewModel.isMediationBlocked(screen.mediationKey)) {
        searchViewModel.resetLoading()
        return
    }

    rewardAdView.get().setAdUnitId(screen.adSupply.adUnitId)
    showRewardAdWithPlaceHolder(screen)
}
