/*
 * Requests an ad for adScreen, then starts the CTA animation and attaches the Lottie listener.
 */
package com.tortario.qanda.advertisement.search.ui

internal suspend fun SearchLoadingPortraitVideoFragment.addObserverSecondAction(it: Boolean) {
    searchAdsViewModel.loadAd(adScreen)
        startCtaAnimation()
        attachLottieListener()
}
