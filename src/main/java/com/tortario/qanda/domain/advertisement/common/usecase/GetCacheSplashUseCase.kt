/*
 * Picks the splash ad to show now from the splash supply read with fetchSplashAdSupplier(true),
 * matching the screen name without regard to case. Ads are scanned lazily in order. The first one
 * whose fixed term strictly contains the current instant, so an ad starting exactly now is left
 * out, becomes a SplashAd with its ids turned into strings. No matching supply or no current ad
 * gives null.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.model.toAdInfo
import com.tortario.qanda.domain.advertisement.common.repository.SplashAdRepository
import com.tortario.qanda.domain.splash.ad.model.SplashAd
import kotlinx.datetime.Clock
import javax.inject.Inject

class GetCacheSplashUseCase @Inject constructor(
    private val splashAdRepository: SplashAdRepository
) {
    suspend fun getCacheSplash(): SplashAd? {
        val supplier = splashAdRepository.fetchSplashAdSupplier(true)
        val adSupply =  supplier.supplies.firstOrNull {
            it.screen.equals(ScreenName.SPLASH.value, true)
        } ?: return null

        // First ad whose fixed term contains the current time
        return adSupply.ad.asSequence().filter {
            // Each ad reached must carry fixed-term image material, or checkNotNull throws
            // IllegalStateException. The scan stops at the first match, so later ads are never
            // checked.
            val material = checkNotNull(it.imageFixedTermMaterial)
            val now = Clock.System.now()
            material.startTime < now && now < material.endTime
        }.map {
            SplashAdSupply(
                adSupply.requestUuid,
                it.toAdInfo(),
                checkNotNull(it.imageFixedTermMaterial)
            )
        }.firstOrNull()?.run {
            SplashAd(
                adId = adInfo.adId.toString(),
                adGroupId = adInfo.adGroupId.toString(),
                requestUuid = requestUuid,
                adUuid = adInfo.adUuid,
                adType = adInfo.materialType,
                imageUri = imageFixedTermMaterial.imageUri,
                startDate = imageFixedTermMaterial.startTime,
                endDate = imageFixedTermMaterial.endTime
            )
        }
    }
}
