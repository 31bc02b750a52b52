/*
 * Reads the repository's dynamic pricing status and returns only its boolean flag, with any
 * failure wrapped in a Result.
 */
package com.tortario.qanda.domain.qna.usecase

import com.tortario.qanda.domain.qna.repository.QnaRepository

class IsDynamicPricingUseCase(
    private val repository: QnaRepository
) {
    suspend operator fun invoke(): Result<Boolean> {
        return runCatching {
            repository.getDynamicPricingStatus().isDynamicPricing
        }
    }
}
