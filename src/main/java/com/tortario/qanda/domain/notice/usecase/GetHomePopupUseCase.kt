/*
 * Fetches ads for the home popup screen and maps each one to a HomeNotice, copying the response's
 * requestUuid onto every item. A null response or a null ad list yields an empty list. Any other
 * failure is logged and also yields an empty list.
 */
package com.tortario.qanda.domain.notice.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.advertisement.common.usecase.GetAdSupplyUseCase
import com.tortario.qanda.domain.log.Logger
import com.tortario.qanda.domain.notice.model.HomeNotice
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class GetHomePopupUseCase @Inject constructor(
    private val getAdSupplyUseCase: GetAdSupplyUseCase,
    private val logger: Logger
) {

    suspend operator fun invoke(): List<HomeNotice> {
        return runCatching {
            val response = getAdSupplyUseCase(ScreenName.HOME_POPUP)
            response?.ad?.map {
                // hiddenAvailable is true only when adSpec exists and concealable is true; a
                // missing spec or a null flag gives false.
                val hiddenAvailable = if (it.adSpec != null) {
                    it.adSpec.concealable ?: false
                } else {
                    false
                }
                HomeNotice(
                    adGroupId = it.adGroupId.toString(),
                    imageUrl = it.imageMaterial?.imageUri?.toString(),
                    link = it.imageMaterial?.clickUri,
                    adId = it.adId.toString(),
                    requestUuid = response.requestUuid,
                    adUuid = it.adUuid,
                    type = it.materialType,
                    hiddenAvailable = hiddenAvailable
                )
            } ?: listOf()
        }.onFailure {
            // Rethrown so coroutine cancellation propagates instead of becoming an empty result.
            if (it is CancellationException) throw it
            logger.logError(it)
        }.getOrElse { listOf() }
    }
}
