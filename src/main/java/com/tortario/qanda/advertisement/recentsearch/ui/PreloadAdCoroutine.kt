/*
 * Attaches the activity to the view model as its context, then asks it to preload one ad for the
 * recent-search result screen with the flag set to false.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.PreloadAd

suspend fun preloadAd(activity: RecentSearchActivity) {
    activity.viewModel.attachContext(activity)

    activity.viewModel.preloadAds(
        listOf(
            PreloadAd(
                ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH,
                false
            )
        )
    )
}
