package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteParams
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class GetSavedNoteUseCase(
    private val repository: ReviewNoteRepository
) {
    suspend operator fun invoke(parent: String): Result<List<Note>> {
        return runCatching {
            // Each history entry's name is parsed as a path to get the note id; results keep
            // history order, and one failed fetch fails the whole Result.
            repository.getNoteHistory(parent).map {
                coroutineScope {
                    async { repository.getNote(ReviewNoteParams.fromPath(it.name).noteId) }
                }
            }.awaitAll()
        }
    }
}
