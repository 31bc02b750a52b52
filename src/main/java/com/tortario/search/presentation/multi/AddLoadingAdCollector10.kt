/*
 * Loads an in-house ad with the activity's native ad loader and, when loadAd returns true, shows
 * it through the activity's loading-ad helper.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/** @suppress */
internal class AddLoadingAdCollector10(private val activity: MultiSearchActivity) {
    suspend fun collect(it: AdType.InHouse) {
        if (activity.namNativeAdLoader.get().loadAd(it)) {
            MultiSearchActivity.showLoadingAd(activity, it)
        } else {
            if (!activity.supportFragmentManager.I) {
                MultiSearchActivity.showAdFromSearch(activity, ScreenName.SEARCH_LOADING)
            }
        }
    }
}
