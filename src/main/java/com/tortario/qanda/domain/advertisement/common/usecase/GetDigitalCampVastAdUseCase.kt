package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.DigitalCampVastAd
import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository
import javax.inject.Inject

/**
 * Fetches a DigitalCamp VAST video ad; the repository logs failures and answers null.
 */
class GetDigitalCampVastAdUseCase @Inject constructor(
    private val externalAdRepository: ExternalAdRepository
) {
    suspend fun getVastAd(token: String, advertisingId: String, ipAddress: String?): DigitalCampVastAd? =
        externalAdRepository.fetchDigitalCampVastAd(token, advertisingId, ipAddress)
}
