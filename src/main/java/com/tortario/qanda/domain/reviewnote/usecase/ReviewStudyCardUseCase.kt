/*
 * Forwards one review id to the repository's study-card review update, returning any thrown
 * failure inside a Result.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository

class ReviewStudyCardUseCase(private val repository: ReviewNoteRepository) {

    suspend operator fun invoke(reviewId: Long) = runCatching {
        repository.updateStudyCardReview(reviewId)
    }
}
