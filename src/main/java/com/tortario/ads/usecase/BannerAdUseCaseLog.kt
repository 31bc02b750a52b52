/*
 * Forwards a view log from a banner state to its view-logging use case.
 */
package com.tortario.ads.usecase

import com.app.ads.model.AdViewLog
import com.app.ads.usecase.BannerAdState

suspend fun BannerAdState.requestViewAd(adViewLog: AdViewLog) {
    adViewUseCase.requestViewAd(adViewLog)
}
