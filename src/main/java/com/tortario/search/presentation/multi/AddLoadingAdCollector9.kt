package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun MultiSearchActivity.addLoadingAdCollector9(
    it: AdType.InHouse,
) {
    // The in-house ad is shown only when load returns true.
    if (powerLinkAdLoader.get().load(it)) {
        showLoadingAd(it)
    } else {
        // Fall back to the search loading screen ad unless the fragment manager is no longer usable
        if (supportFragmentManager.I.not()) {
            showAdFromSearch(com.tortario.qanda.domain.advertisement.common.model.ScreenName.SEARCH_LOADING)
        }
    }
}
