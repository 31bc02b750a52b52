package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import javax.inject.Inject

/**
 * Holds the LocalRepository passed in; the translation screen asks it whether this is the first translation.
 */
class IsBannerTargetTranslationUseCase @Inject constructor(
    val repository: LocalRepository
) {
}
