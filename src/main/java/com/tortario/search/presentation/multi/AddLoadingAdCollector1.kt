/*
 * Wraps the activity's static showLoadingAd as an invocable object, forwarding each given ad type
 * unchanged.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType

/** @suppress */
internal class AddLoadingAdCollector1(private val activity: MultiSearchActivity) {
    operator fun invoke(type: AdType) = MultiSearchActivity.showLoadingAd(activity, type)
}
