package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.review.model.ReviewState
import javax.inject.Inject

class GetReviewPopupStateUseCase @Inject constructor(private val meRepository: MeRepository) {
    /**
     * Any exception from loadProfile becomes Result.failure instead of being thrown to the
     * caller.
     */
    suspend operator fun invoke(): Result<ReviewState> {
        return kotlin.runCatching { meRepository.loadProfile() }
    }
}
