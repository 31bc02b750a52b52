package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

internal suspend fun SearchActivity.collectInHouseDigitalCampVastAd5(ad: AdType.InHouse) {

    // Accepted ads play as landscape video; a decline falls back to the search-loading check
    // unless fragment state is saved.
    if (digitalCampVastAdLoader.get().shouldShowInHouse(ad)) {
        showLandscapeVideoAd(ad)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        shouldShowAd(ScreenName.SEARCH_LOADING)
    }
}
