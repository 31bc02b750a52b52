/*
 * Loads ads for several screens in one repository request, reports the request, the loads or the
 * failure to the Firebase ad logger, and returns the item list or null.
 */
package com.tortario.ads.usecase

import base.module.ads.log.AdFirebaseLogger
import base.module.ads.repository.AdItem
import base.module.ads.repository.AdRepository
import com.tortario.ads.network.ScreenName
import r1.t
import timber.log.Timber

class MultipleAdServiceUseCase(
    private val adsRepository: AdRepository,
    private val adFirebaseLogger: AdFirebaseLogger
) {
    suspend fun suspendExecute(screenNames: List<ScreenName>): List<AdItem>? {
        return try {
            adFirebaseLogger.logAdRequest()
            // Each ScreenName's string form is joined with commas into a single request parameter.
            val result: t<List<AdItem>> = adsRepository.requestLoadAds(screenNames.joinToString(","))
            if (result.a()) {
                result.b?.apply {
                    forEach { adItem ->
                        if (adItem.zoneIds?.isNotEmpty() == true) {
                            adFirebaseLogger.logAdLoaded(adItem.id)
                        }
                    }
                }
            } else {
                adFirebaseLogger.logAdLoadFailed(result.a.e_3)
                null
            }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }
}
