/*
 * Passes a note's card-list query straight to the repository and returns its result unwrapped,
 * with no Result or exception handling.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetCardsFromNoteUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    /**
     * Given only noteId and callback, it requests "recently" order with no sub-note, search or
     * related filter.
     */
    fun getCardsFromNote(
        noteId: Long,
        subNoteId: Long? = null,
        orderBy: String = "recently",
        searchId: Long? = null,
        fetchRelated: Boolean = false,
        callback: ReviewNoteRepository.CardCountCallback,
    ) = repository.getCardList(
        noteId,
        subNoteId,
        orderBy,
        searchId,
        fetchRelated,
        callback
    )
}
