package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteParams
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import javax.inject.Inject

class GetSavedNoteUseCase @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    suspend operator fun invoke(parent: String): Result<List<Note>> {
        return runCatching {
            // Each page made from the problem (its origin) names its note by its path; results keep
            // the pages' order, and one failed fetch fails the whole Result.
            repository.searchOrigins(parent).map {
                coroutineScope {
                    async { repository.getNote(ReviewNoteParams.fromPath(it.name).noteId) }
                }
            }.awaitAll()
        }
    }
}
