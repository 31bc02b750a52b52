package com.tortario.qanda.domain.scrapnote.usecase

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class ReviewStudyCardUseCase(
    private val repository: ScrapNoteRepository
) {
    /**
     * Repository errors come back as a failed Result rather than being thrown.
     */
    suspend operator fun invoke(reviewId: Long): Result<Unit> = runCatching {
        repository.updateStudyCardReview(reviewId = reviewId)
    }
}
