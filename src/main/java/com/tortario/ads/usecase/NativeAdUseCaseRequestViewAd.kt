/*
 * Forwards a view log from a native ad holder to its view-logging use case.
 */
package com.tortario.ads.usecase

import com.app.ads.model.AdViewLog
import com.app.ads.usecase.NativeAdHolder

suspend fun NativeAdHolder.requestViewAd(adViewLog: AdViewLog) {
    adViewUseCase.requestViewAd(adViewLog)
}
