/*
 * Preloads ads for both search-result screens, the regular one and the one reached from recent
 * search, with the view model call running on the IO dispatcher.
 */
package com.tortario.search.presentation.activity

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SearchActivity.preloadQandaRewardAd() =
    withContext(Dispatchers.IO) {
        searchViewModel.preloadScreens(
            listOf(
                ScreenName.SEARCH_RESULT_PAGE,
                ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH,
            ),
        )
    }
