/*
 * Loads an in-house ad with the digital-camp VAST loader and, when loadAd returns true, shows it
 * in the activity's landscape video fragment.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/** @suppress */
internal class AddLoadingAdCollector5(private val activity: MultiSearchActivity) {
    suspend fun collect(it: AdType.InHouse) {
        if (activity.digitalCampVastAdLoader.get().loadAd(it)) {
            activity.showLandscapeVideoFragment(it)
        } else {
            if (!activity.supportFragmentManager.I) {
                MultiSearchActivity.showAdFromSearch(activity, ScreenName.SEARCH_LOADING)
            }
        }
    }
}
