/*
 * Loads the review reasons from the repository, returning a Result so a thrown exception becomes a
 * failure instead of propagating.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.ReviewReason
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetReviewReasonUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend fun getReviewReason(): Result<ReviewReason> {
        return runCatching {
            repository.getReviewReason()
        }
    }
}
