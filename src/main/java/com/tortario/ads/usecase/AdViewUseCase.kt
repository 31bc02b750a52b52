/*
 * Builds an AdViewEvent from an ad log event, marks the ad as shown when the load succeeded, then
 * sends the view event to the repository; exceptions are logged and dropped rather than rethrown.
 */
package com.tortario.ads.usecase

import base.module.ads.cache.UniqueCacheId
import ads.core.common.model.AdLogEvent
import base.module.ads.repository.AdRepository
import base.module.ads.repository.AdViewEvent
import com.tortario.qanda.domain.advertisement.common.usecase.SetAdShowStatusUseCase
import timber.log.Timber

class AdViewUseCase(
    private val uniqueCacheId: UniqueCacheId,
    private val adRepository: AdRepository,
    private val setAdShowStatusUseCase: SetAdShowStatusUseCase
) {
    suspend fun suspendExecute(adLogEvent: AdLogEvent) {
        try {
            val responseInfo = adLogEvent.responseInfo

            // Nullable values pass through toString, so a missing ad or response yields the text
            // "null"; mediation is a cache key built from the ad unit id.
            val adViewEvent = AdViewEvent(
                adTypeId = adLogEvent.ad?.id.toString(),
                uuid = responseInfo?.responseId.toString(),
                status = if (adLogEvent.isSuccess) "success" else "error",
                mediation = uniqueCacheId.createKey(adLogEvent.adUnitId),
                adNetwork = responseInfo?.mediationAdapterClassName.toString(),
                errorCode = adLogEvent.defaultErrorCode,
                adTypeString = adLogEvent.adType
            )

            // Only a successful load counts as shown (the served AdMob 19.0.1 ResponseInfo has no adapter error code 3 to skip)
            if (adLogEvent.isSuccess) {
                // This runs before the view request, so an exception thrown here means the view
                // event is not sent.
                setAdShowStatusUseCase.suspendExecute(true)
            }

            adRepository.requestViewAd(adViewEvent)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
