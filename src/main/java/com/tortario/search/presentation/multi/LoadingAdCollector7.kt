/*
 * Wraps the activity as a two-argument function taking an AdType and a continuation, so it fits a
 * suspend (AdType) -> Unit collector.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.advertisement.model.AdType
import kotlin.coroutines.Continuation

internal class LoadingAdCollector7(private val activity: MultiSearchActivity) : Function2<AdType, Continuation<Unit>, Unit> {
    override fun invoke(it: AdType, continuation: Continuation<Unit>): Unit = activity.showLoadingAd(it)
}
