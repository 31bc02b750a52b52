/*
 * Fetches one card by id from the review note repository, returning a Result so a thrown exception
 * becomes a failure instead of propagating.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.CardItem
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetCardUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend fun getCard(cardId: Long): Result<CardItem> {
        return runCatching {
            repository.getCard(cardId)
        }
    }
}
