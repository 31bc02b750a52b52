/*
 * Fetches power-link ads for a keyword, placement and page through the external ad repository,
 * turning any thrown exception into a null result.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.PowerLinkAds
import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository

class GetPowerLinkAdUseCase(
    private val externalAdRepository: ExternalAdRepository,
) {
    suspend operator fun invoke(keyword: String, placement: String, page: Int): PowerLinkAds? =
        runCatching { externalAdRepository.getPowerLinkAds(keyword, placement, page) }.getOrNull()
}
