/*
 * Loads an in-house ad with the digital-camp loader and, when loadAd returns true, shows it
 * through the activity's loading-ad helper.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/** @suppress */
internal class AddLoadingAdCollector4(private val activity: MultiSearchActivity) {
    suspend fun collect(it: AdType.InHouse) {
        if (activity.digitalCampAdLoader.get().loadAd(it)) {
            MultiSearchActivity.showLoadingAd(activity, it)
        } else {
            if (!activity.supportFragmentManager.I)
                MultiSearchActivity.showAdFromSearch(activity, ScreenName.SEARCH_LOADING)
        }
    }
}
