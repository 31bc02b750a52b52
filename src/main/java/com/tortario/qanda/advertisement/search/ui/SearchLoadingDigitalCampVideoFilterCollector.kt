/*
 * Forwards an AdScreen downstream only when ScreenName.isSearchLoading accepts its screen and its
 * mediation key is DIGITAL_CAMP_VIDEO; any other value is dropped silently.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

/**
 * ScreenName.isSearchLoading 조건을 만족하고 미디에이션 키가 DIGITAL_CAMP_VIDEO 인 화면만 통과
 *
 **/
class SearchLoadingDigitalCampVideoFilterCollector(private val downstream: FlowCollector<AdScreen>) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        // Screen matching is left to ScreenName.isSearchLoading, while the key must equal
        // DIGITAL_CAMP_VIDEO exactly.
        if (ScreenName.isSearchLoading(value.screenName) && value.mediationKey == MediationKey.DIGITAL_CAMP_VIDEO) {
            // emit suspends until downstream has handled the value, so upstream waits on it.
            downstream.emit(value)
        }
    }
}
