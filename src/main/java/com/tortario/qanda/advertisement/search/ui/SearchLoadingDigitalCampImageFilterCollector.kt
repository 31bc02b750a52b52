package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

internal class SearchLoadingDigitalCampImageFilterCollector<T>(private val collector: FlowCollector<AdScreen>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val adScreen = value as AdScreen
        if (ScreenName.isSearchLoading(adScreen.screenName)) {
            // Unlike SearchLoadingSupportedFilter, only this one exact key passes, not every supported key; other
            // search-loading screens are dropped.
            if (adScreen.mediationKey == MediationKey.DIGITAL_CAMP_IMAGE) {
                collector.emit(value)
            }
        }
    }
}
