/*
 * Reports a single ad, identified by its group, ad, ad uuid and request uuid, for the screen of
 * the currently selected tab, always with status SUCCEEDED.
 */
package com.tortario.qanda.community.ui.viewmodel

import com.tortario.qanda.community.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName

class ReportAdAction(
    private val viewModel: MainCommunityViewModel,
    private val adType: AdType,
) {
    /**
     * The tab is read when report runs, so a call after a tab switch names the new tab's screen.
     */
    suspend fun report() {
        viewModel.reportAdUseCase.report(
            AdReport(
                adType.adGroupId,
                adType.adId,
                adType.adUuid,
                adType.requestUuid,
                ScreenName.fromTabType(viewModel.currentTab?.tabType ?: ""),
                AdReport.Status.SUCCEEDED,
            ),
        )
    }
}
