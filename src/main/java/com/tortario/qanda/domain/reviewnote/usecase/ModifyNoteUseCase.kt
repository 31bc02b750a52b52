/*
 * Passes a card id, memo and hashtag id to the repository's createNoteCard, returning its Long in
 * a Result that captures thrown exceptions.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class ModifyNoteUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend fun modifyNote(cardId: Long, memo: String, hashtagIds: Long): Result<Long> {
        return runCatching {
            repository.createNoteCard(cardId, memo, hashtagIds)
        }
    }
}
