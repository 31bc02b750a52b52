/*
 * Fetches a PowerLink banner from the external ad repository for a keyword and request uuid.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.PowerLinkBanner
import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository
import javax.inject.Inject

class GetPowerLinkBannerUseCase @Inject constructor(
    private val externalAdRepository: ExternalAdRepository
) {
    suspend fun getPowerLinkBanner(keyword: String, uuid: String): PowerLinkBanner? {
        return try {
            externalAdRepository.fetchPowerLinkBanner(keyword, uuid)
        } catch (e: Throwable) {
            null
        }
    }
}
