package com.tortario.ads.usecase

import base.module.ads.cache.UniqueCacheId
import base.module.ads.event.AdLogEvent
import base.module.ads.repository.AdRepository
import base.module.ads.repository.AdViewEvent
import timber.log.Timber

class AdViewUseCase(
    private val uniqueCacheId: UniqueCacheId,
    private val adRepository: AdRepository,
    private val setAdShowStatusUseCase: SetAdShowStatusUseCase
) {
    suspend fun suspendExecute(adLogEvent: AdLogEvent) {
        try {
            val responseInfo = adLogEvent.responseInfo

            // toString() on a null chain gives the text "null", so adTypeId, uuid and adNetwork
            // are never null.
            val adViewEvent = AdViewEvent(
                adTypeId = adLogEvent.ad?.id.toString(),
                uuid = responseInfo?.responseId.toString(),
                status = if (adLogEvent.isSuccess) "success" else "error",
                mediation = uniqueCacheId.createKey(adLogEvent.adUnitId),
                adNetwork = responseInfo?.adapterResponses?.getOrNull(0)?.adapterClassName.toString(),
                errorCode = responseInfo?.adapterResponses?.getOrNull(0)?.adError?.code?.toString()
                    ?: adLogEvent.defaultErrorCode,
                adTypeString = adLogEvent.adType
            )

            // Only a successful load that did not fail with error code 3 counts as shown
            if (adLogEvent.isSuccess && responseInfo?.adapterResponses?.getOrNull(0)?.adError?.code != 3) {
                // Runs before requestViewAd, so a throw here means the view event is not sent.
                setAdShowStatusUseCase.suspendExecute(true)
            }

            adRepository.requestViewAd(adViewEvent)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
