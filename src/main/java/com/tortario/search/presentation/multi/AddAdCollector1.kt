/*
 * Shows the search-loading screen ad through the activity's static helper whenever collect is
 * called.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/** @suppress */
internal class AddAdCollector1(private val activity: MultiSearchActivity) {
    suspend fun collect() {
        MultiSearchActivity.showAdFromSearch(activity, ScreenName.SEARCH_LOADING)
    }
}
