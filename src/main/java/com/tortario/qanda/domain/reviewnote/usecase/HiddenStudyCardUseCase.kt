/*
 * Sets a card's visibility through the repository, passing isVisible unchanged, and reports
 * success or a caught exception as a Result of Unit.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class HiddenStudyCardUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend fun hideStudyCard(cardId: Long, isVisible: Boolean): Result<Unit> {
        return runCatching {
            repository.updateCardVisibility(cardId, isVisible)
        }
    }
}
