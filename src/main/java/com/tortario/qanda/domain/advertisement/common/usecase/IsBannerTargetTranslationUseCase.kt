package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository

/**
 * Holds the LocalRepository passed in and declares no members.
 */
class IsBannerTargetTranslationUseCase(
    private val localRepository: LocalRepository
) {
}
