/*
 * Reports a splash ad with a succeeded status. It copies the ad's group, ad, uuid and request
 * identifiers into an AdReport for the splash screen. The report is then passed to the view
 * model's report use case.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.splash.ad.model.SplashAd

internal class SplashAdReportBlock(
    private val ad: SplashAd,
    private val model: SplashViewModel) {
    suspend operator fun invoke() {
        val report = AdReport(
            adGroupId = ad.adGroupId,
            adId = ad.adId,
            adUuid = ad.adUuid,
            requestUuid = ad.requestUuid,
            screen = ScreenName.SPLASH,
            state = AdReport.Status.SUCCEEDED
        )
        model.reportAdUseCase.report(report)
    }
}
