/*
 * Handles the ad step for search results: recent-history searches may request a reward ad, and
 * other searches show the recommendation tooltip when no ad is due.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.baseapp.search.model.SearchSource
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

internal suspend fun SearchActivity.openRewardAd() {
    if (fromRecentSearch) {
        val screenName: ScreenName = ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH

        // Tutorial and premium users are skipped, and only a Result search source qualifies.
        if (!(searchViewModel.isTutorial.value == true ||
                searchViewModel.isPremiumUsing) &&
            searchSource is SearchSource.Result
        ) {
            searchViewModel.showRewardAd(screenName)
        }
    } else {
        val screenName: ScreenName = ScreenName.SEARCH_RESULT_PAGE

        if (!shouldShowAd(screenName)) {
            // Only show this if we're NOT about to show the ad
            searchViewModel.showRecommendationTooltip()
        }
    }
}
