/*
 * Passes a native ad to the loading fragment; the safe call skips it when no fragment exists.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType

internal suspend fun MultiSearchActivity.addLoadingAdCollector8(
    it: AdType.Native,
) {
    loadingAdsFragment?.showNativeAd(it)
}
