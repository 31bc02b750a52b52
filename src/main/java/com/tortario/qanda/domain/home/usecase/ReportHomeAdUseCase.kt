/*
 * Forwards an ad report to HomeRepository.reportAd, passing screenName, ad and killSwitch through
 * unchanged.
 */
package com.tortario.qanda.domain.home.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.repository.HomeRepository
import javax.inject.Inject

class ReportHomeAdUseCase @Inject constructor(
    private val homeRepository: HomeRepository
) {
    /**
     * The expression body returns reportAd's Unit result and lets any exception reach the caller.
     */
    suspend operator fun invoke(screenName: ScreenName, ad: HomeWidgetContents.Ad, killSwitch: Boolean) =
        homeRepository.reportAd(screenName, ad, killSwitch)
}
