/*
 * Saves an edited study card through the repository; runCatching turns a thrown exception into a
 * failed Result for the caller.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.UpdateStudyCard
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository

class UpdateStudyCardUseCase(private val repository: ReviewNoteRepository) {

    suspend operator fun invoke(card: UpdateStudyCard) = runCatching {
        repository.updateStudyCard(card)
    }
}
