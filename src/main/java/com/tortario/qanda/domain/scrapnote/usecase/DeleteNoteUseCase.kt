/*
 * Deletes all given notes in one repository call and returns a failed Result instead of throwing
 * when that call fails.
 */
package com.tortario.qanda.domain.scrapnote.usecase

import javax.inject.Inject

import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository

class DeleteNoteUseCase @Inject constructor(
    private val repository: ScrapNoteRepository
) {
    suspend operator fun invoke(
        noteIds: List<Long>
    ): Result<Unit> = runCatching {
        repository.deleteNotes(noteIds)
    }
}
