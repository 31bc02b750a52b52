package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository

/**
 * Holds the ExternalAdRepository passed in and declares no members.
 */
class GetDigitalCampVastAdUseCase(
    private val externalAdRepository: ExternalAdRepository
) {

}
