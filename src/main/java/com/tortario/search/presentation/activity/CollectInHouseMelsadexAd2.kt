package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

internal suspend fun SearchActivity.collectInHouseMelsadexAd2(ad: AdType.InHouse) {

    // If the loader declines, fall back to the search-loading ad check, skipped once fragment
    // state is saved.
    if (melsadexLoader.get().shouldShowInHouse(ad)) {
        showPortraitVideoFragment(ad)
    } else if (supportFragmentManager.isStateSaved) {
        // do nothing
    } else {
        shouldShowAd(ScreenName.SEARCH_LOADING)
    }
}
