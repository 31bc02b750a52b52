/*
 * Forwards an AdScreen downstream only when ScreenName.isSearchLoading accepts its screen and its
 * mediation key is ADPOPCORN_NAM; everything else is dropped silently.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

/**
 * ScreenName.isSearchLoading 조건을 만족하고 미디에이션 키가 ADPOPCORN_NAM 인 화면만 통과
 *
 **/
class SearchLoadingAdpopcornNamFilterCollector(private val downstream: FlowCollector<AdScreen>) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        // Which screens count as search loading is decided by ScreenName.isSearchLoading, while
        // the key must equal ADPOPCORN_NAM exactly.
        if (ScreenName.isSearchLoading(value.screenName) && value.mediationKey == MediationKey.ADPOPCORN_NAM) {
            downstream.emit(value)
        }
    }
}
