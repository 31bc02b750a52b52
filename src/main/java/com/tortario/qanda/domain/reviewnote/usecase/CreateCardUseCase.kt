/*
 * Forwards noteId and createCardInfo to the repository's createCard and hands back its
 * CardResponse wrapped in a Result, adding no other logic.
 */
package com.tortario.qanda.domain.reviewNote.usecase

import com.tortario.qanda.domain.reviewNote.model.CardResponse
import com.tortario.qanda.domain.reviewNote.model.CreateCardInfo
import com.tortario.qanda.domain.reviewNote.repository.ReviewNoteRepository
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class CreateCardUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend operator fun invoke(
        noteId: Long,
        createCardInfo: CreateCardInfo
    ): Result<CardResponse> {
        // Every Throwable except CancellationException is returned as Result.failure instead
        // of being rethrown.
        return try {
            Result.success(repository.createCard(noteId, createCardInfo))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still reaches the caller's scope and is not
            // reported as an ordinary failure.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
