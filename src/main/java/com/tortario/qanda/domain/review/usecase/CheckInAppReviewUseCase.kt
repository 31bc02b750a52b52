/*
 * Delegates straight to the repository's target-country check, giving the same answer as
 * IsInAppReviewTargetCountryUseCase.
 */
package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.review.repository.ReviewRepository
import javax.inject.Inject

class CheckInAppReviewUseCase @Inject constructor(private val repository: ReviewRepository) {
    operator fun invoke(): Boolean = repository.isInAppReviewTargetCountry()
}
