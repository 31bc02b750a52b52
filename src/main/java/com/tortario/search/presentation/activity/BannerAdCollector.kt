package com.tortario.search.presentation.activity

import com.tortario.qanda.advertisement.model.AdType
import kotlinx.coroutines.flow.FlowCollector

internal class BannerAdCollector(private val activity: SearchActivity) : FlowCollector<AdType> {
    /**
     * Every ad type goes to the loading fragment with null.
     */
    override suspend fun emit(type: AdType) {

        activity.moveLoadingFragment(type, null)
    }
}
