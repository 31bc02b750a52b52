/*
 * Exposes the repository's target-country check as an invokable use case, returning its answer
 * unchanged, as CheckInAppReviewUseCase does.
 */
package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.review.repository.ReviewRepository
import javax.inject.Inject

class IsInAppReviewTargetCountryUseCase @Inject constructor(private val reviewRepository: ReviewRepository) {
    operator fun invoke(): Boolean = reviewRepository.isInAppReviewTargetCountry()
}
