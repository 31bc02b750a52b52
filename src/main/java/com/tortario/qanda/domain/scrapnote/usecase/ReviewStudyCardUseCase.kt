/*
 * Records a study-card review through the repository by its id, giving a Unit Result on success
 * and a failure if an exception is thrown.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class ReviewStudyCardUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(reviewId: Long): Result<Unit> = runCatching {
        repository.updateStudyCardReview(reviewId)
    }
}
