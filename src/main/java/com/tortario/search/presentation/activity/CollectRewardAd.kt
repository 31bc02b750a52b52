/*
 * Shows a reward ad unless its mediation key is blocked, which resets loading and stops; otherwise
 * the reward view gets its unit id first.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

internal fun SearchActivity.collectRewardAd(ad: AdType.Reward) {

    val screen = ad.adScreen
    if (searchViewModel.isMediationBlocked(screen.mediationKey)) {
        searchViewModel.resetLoading()
        return
    }

    rewardAdView.get().setAdUnitId(screen.adSupply.screen)
    showRewardAdWithPlaceHolder(screen)
}
