package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

internal suspend fun SearchActivity.collectInHouseCoviAd3(ad: AdType.InHouse) {

    // If this returns false, fall back to the search-loading ad check, skipped once fragment state
    // is saved.
    if (coviLoader.get().displayAwait(ad)) {
        showLandscapeVideoAd(ad)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        shouldShowAd(ScreenName.SEARCH_LOADING)
    }
}
