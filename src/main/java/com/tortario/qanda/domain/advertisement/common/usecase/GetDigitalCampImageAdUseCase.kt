/*
 * Passes the token, advertising id and IP address straight to the external ad repository and
 * returns its image ad.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.DigitalCampImageAd
import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository
import javax.inject.Inject

/**
 * Fetches a DigitalCamp image ad; the repository logs failures and answers null.
 */
class GetDigitalCampImageAdUseCase @Inject constructor(
    private val externalAdRepository: ExternalAdRepository
) {
    /**
     * A null IP address is forwarded unchanged.
     */
    suspend operator fun invoke(token: String, advertisingId: String, ipAddress: String?): DigitalCampImageAd? =
        externalAdRepository.fetchDigitalCampImageAd(token, advertisingId, ipAddress)
}
