/*
 * Hands the source note id, target note id and page ids to the repository's addNotePages,
 * returning any thrown exception as a failed Result.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class TransferNotePagesUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend operator fun invoke(fromNoteId: String, toNoteId: String, notePageIds: List<String>): Result<Unit> {
        return runCatching {
            repository.addNotePages(fromNoteId, toNoteId, notePageIds)
        }
    }
}
