package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.baseapp.search.model.SearchSource

private fun SearchActivity.handleFullAdCollected(adType: AdType.Full) {
    if (localStore.isLoggedIn()) {
        // Sources other than Normal give a null image URI to the ad fragment.
        val normalSearchSource = searchSource as? SearchSource.Normal
        val imageUri = normalSearchSource?.croppedImageUri

        showAdFragment(adType, imageUri)
    }

    // The interstitial is shown whether or not the user is logged in.
    interstitialAdView.get().showAd(this, adType.screen, false)
}
