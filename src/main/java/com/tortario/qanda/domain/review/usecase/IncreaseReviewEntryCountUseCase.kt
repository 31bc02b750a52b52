/*
 * Forwards one entry-point event to the repository's counter; callers pick Community or Search,
 * and the repository decides how each is tallied.
 */
package com.tortario.qanda.domain.review.usecase

import com.tortario.qanda.domain.review.repository.ReviewRepository
import javax.inject.Inject

class IncreaseReviewEntryCountUseCase @Inject constructor(
    private val reviewRepository: ReviewRepository
) {
    operator fun invoke(entryPoint: ReviewEntryCount) = reviewRepository.increaseEntryCount(entryPoint)
}
