package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.review.repository.ReviewRepository
import javax.inject.Inject

/**
 * Shares the same ReviewRepository as the other in-app review use cases.
 */
class UpdateInAppReviewUseCase @Inject constructor(
    private val repository: ReviewRepository
) {
    /** Marks the review as asked now: the counters restart and the seven-day wait begins. */
    operator fun invoke() = repository.resetReview()
}
