/*
 * Forwards an AdScreen downstream only when its screen is exactly SEARCH_RESULT_PAGE and
 * MediationKey.isSupported accepts its key; other values are dropped silently.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

/**
 * SEARCH_RESULT_PAGE 화면에서 MediationKey.isSupported 를 만족하는 광고만 통과
 *
 **/
class SearchResultSupportedFilterCollector(private val downstream: FlowCollector<AdScreen>) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        // The screen check comes first, so isSupported runs only for SEARCH_RESULT_PAGE values.
        if(
            value.screenName == ScreenName.SEARCH_RESULT_PAGE &&
            MediationKey.isSupported(value.mediationKey)) {
            // emit suspends until downstream has handled the value.
            downstream.emit(value)
        }
    }
}
