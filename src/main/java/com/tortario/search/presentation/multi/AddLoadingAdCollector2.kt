/*
 * Loads an in-house ad with the melsadex loader and, when loadAd returns true, shows it in the
 * activity's portrait video fragment.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

/** @suppress */
internal class AddLoadingAdCollector2(private val activity: MultiSearchActivity) {
    suspend fun collect(it: AdType.InHouse) {
        if (activity.melsadexLoader.get().loadAd(it)) {
            activity.showPortraitVideoFragment(it)
        } else {
            if (!activity.supportFragmentManager.I) {
                MultiSearchActivity.showAdFromSearch(activity, ScreenName.SEARCH_LOADING)
            }
        }
    }
}
