/*
 * Sends an impression log to a tracker URL and wraps any thrown error in the returned Result
 * instead of throwing it.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository
import javax.inject.Inject

class DigitalCampAdLogUseCase @Inject constructor(
    private val externalAdRepository: ExternalAdRepository
) {

    suspend operator fun invoke(url: String): Result<Unit> = runCatching {
        externalAdRepository.sendImpressionLog(url)
    }
}
