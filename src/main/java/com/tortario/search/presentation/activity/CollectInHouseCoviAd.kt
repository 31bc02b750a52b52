package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun SearchActivity.collectInHouseCoviAd(ad: AdType.InHouse) {

    // If this returns false, fall back to the waterfall ad, skipped once fragment state
    // is saved.
    if (coviLoader.get().displayAwait(ad)) {
        showLandscapeVideoAd(ad)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        showWaterfallAd(ad)
    }
}
