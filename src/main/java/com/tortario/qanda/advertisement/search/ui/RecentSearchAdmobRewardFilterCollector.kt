/*
 * Forwards an AdScreen to the wrapped downstream collector only when its screen is
 * SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH and its mediation key is ADMOB_REWARD; every other value
 * is dropped without error.
 */
package com.tortario.qanda.advertisement.search.ui

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.domain.advertisement.common.model.MediationKey
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import kotlinx.coroutines.flow.FlowCollector

/**
 * SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH 화면의 ADMOB_REWARD 광고만 통과
 *
 **/
class RecentSearchAdmobRewardFilterCollector(private val downstream: FlowCollector<AdScreen>) : FlowCollector<AdScreen> {
    override suspend fun emit(value: AdScreen) {
        // Both checks are exact equality, so a SEARCH_RESULT_PAGE screen with ADMOB_REWARD is
        // dropped here.
        if (value.screenName == ScreenName.SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH && value.mediationKey == MediationKey.ADMOB_REWARD) {
            downstream.emit(value)
        }
    }
}
