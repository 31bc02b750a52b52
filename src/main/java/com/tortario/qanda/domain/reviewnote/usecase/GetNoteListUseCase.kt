/*
 * Loads every note from the repository and returns a failed Result instead of throwing if the load
 * fails.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetNoteListUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend fun getNoteList(): Result<List<Note>> = runCatching {
        repository.getNoteList()
    }
}
