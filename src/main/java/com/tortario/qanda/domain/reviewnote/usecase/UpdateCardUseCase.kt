/*
 * Sends new card details for one card id to the repository, catching any exception into the
 * returned Result instead of throwing.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.UpdateCardInfo
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository

class UpdateCardUseCase(private val repository: ReviewNoteRepository) {

    suspend operator fun invoke(cardId: Long, info: UpdateCardInfo) = runCatching {
        repository.updateCard(cardId, info)
    }
}
