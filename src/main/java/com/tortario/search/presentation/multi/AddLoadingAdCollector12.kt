/*
 * Passes a Full ad's payload to the interstitial view's load, supplying the activity as the first
 * argument.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType

/** @suppress */
internal class AddLoadingAdCollector12(private val activity: MultiSearchActivity) {
    fun collect(it: AdType.Full) {
        activity.interstitialAdView.get().load(activity, it.ad)
    }
}
