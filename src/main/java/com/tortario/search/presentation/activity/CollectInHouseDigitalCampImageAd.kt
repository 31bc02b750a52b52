package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun SearchActivity.collectInHouseDigitalCampImageAd(ad: AdType.InHouse) {

    // Accepted image ads use the loading fragment; a decline falls back to the waterfall
    // ad unless fragment state is saved.
    if (digitalCampAdLoader.get().shouldShowInHouse(ad)) {
        moveLoadingFragment(ad, null)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        showWaterfallAd(ad)
    }
}
