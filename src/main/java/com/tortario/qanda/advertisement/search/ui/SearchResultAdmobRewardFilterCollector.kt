/*
 * Forwards an AdScreen downstream only when its screen is exactly SEARCH_RESULT_PAGE and its
 * mediation key is ADMOB_REWARD; other values are dropped silently.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

/**
 * SEARCH_RESULT_PAGE 화면의 ADMOB_REWARD 광고만 통과
 *
 **/
class SearchResultAdmobRewardFilterCollector(private val downstream: FlowCollector<AdScreen>) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        // Exact equality means SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH with ADMOB_REWARD does not
        // pass here.
        if (value.screenName == ScreenName.SEARCH_RESULT_PAGE && value.mediationKey == MediationKey.ADMOB_REWARD) {
            downstream.emit(value)
        }
    }
}
