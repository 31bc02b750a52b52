/*
 * Loads an in-house ad with the power-link loader; on success the loading-ads fragment shows it,
 * and nothing happens when that fragment is null.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType

/** @suppress */
internal class AddLoadingAdCollector11(private val activity: MultiSearchActivity) {
    suspend fun collect(it: AdType.InHouse) {
        if (activity.powerLinkAdLoader.get().loadAd(it)) activity.loadingAdsFragment?.showAd(it)
    }
}
