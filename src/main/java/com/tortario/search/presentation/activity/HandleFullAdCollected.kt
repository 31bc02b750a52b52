/*
 * Shows a collected full-screen ad: signed-in users also get the ad fragment, and then the
 * interstitial is shown.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.baseapp.search.model.SearchSource

internal fun SearchActivity.handleFullAdCollected(adType: AdType.Full) {
    if (authTokenManager.getAccessToken() != null) {
        val normalSearchSource = searchSource as? SearchSource.Normal
        // Other search sources give a null image.
        val imageUri = normalSearchSource?.croppedImageUri

        showAdFragment(adType, imageUri)
    }

    interstitialAdView.get().showAd(this, adType.adScreen, false)
}
