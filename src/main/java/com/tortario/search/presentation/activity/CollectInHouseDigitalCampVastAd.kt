package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun SearchActivity.collectInHouseDigitalCampVastAd(ad: AdType.InHouse) {

    // Accepted ads play as landscape video; a decline falls back to the waterfall ad
    // unless fragment state is saved.
    if (digitalCampVastAdLoader.get().shouldShowInHouse(ad)) {
        showLandscapeVideoAd(ad)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        showWaterfallAd(ad)
    }
}
