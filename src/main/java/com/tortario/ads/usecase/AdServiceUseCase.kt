/*
 * Requests the ad service for one screen from the repository, reports the request, the load or the
 * failure to the Firebase ad logger, and returns the service or null; exceptions are only logged.
 */
package com.tortario.ads.usecase

import base.module.ads.log.AdFirebaseLogger
import base.module.ads.repository.AdRepository
import com.tortario.ads.network.AdService
import com.tortario.ads.network.ScreenName
import r1.t
import timber.log.Timber

class AdServiceUseCase(
    private val adRepository: AdRepository,
    private val adFirebaseLogger: AdFirebaseLogger
) {
    suspend fun suspendExecute(name: ScreenName): AdService? {
        return try {
            adFirebaseLogger.logAdRequest()
            val result: t<AdService> = adRepository.fetchAdService(name)
            if (result.a()) {
                // apply returns the service itself, so a null result.b gives null without any
                // loaded or failed event.
                result.b?.apply {
                    adFirebaseLogger.logAdLoaded(uuid)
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
