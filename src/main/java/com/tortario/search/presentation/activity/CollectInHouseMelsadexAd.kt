package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun SearchActivity.collectInHouseMelsadexAd(ad: AdType.InHouse) {

    // If the loader declines, fall back to the waterfall ad, skipped once fragment
    // state is saved.
    if (melsadexLoader.get().shouldShowInHouse(ad)) {
        showPortraitVideoFragment(ad)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        showWaterfallAd(ad)
    }
}
