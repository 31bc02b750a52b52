/*
 * Shows a full-screen ad unless its mediation key is blocked, which resets loading and stops;
 * otherwise the interstitial view gets its unit id first.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun SearchActivity.collectFullAd(ad: AdType.Full) {

    if (searchViewModel.isMediationBlocked(ad.adScreen.mediationKey)) {
        searchViewModel.resetLoading()
        return
    }

    interstitialAdView.get().setAdUnitId(ad.adScreen.adSupply.screen)
    showFullAdWithPlaceHolder(ad)
}
