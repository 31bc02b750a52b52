package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

internal suspend fun SearchActivity.collectInHouseDigitalCampImageAd4(ad: AdType.InHouse) {

    // Accepted image ads use the loading fragment; a decline falls back to the search-loading
    // check unless fragment state is saved.
    if (digitalCampAdLoader.get().shouldShowInHouse(ad)) {
        moveLoadingFragment(ad, null)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        shouldShowAd(ScreenName.SEARCH_LOADING)
    }
}
