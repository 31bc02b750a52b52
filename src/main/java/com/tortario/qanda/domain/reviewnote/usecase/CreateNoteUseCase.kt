package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository

class CreateNoteUseCase(
    private val repository: ReviewNoteRepository,
    private val provider: ReviewNoteResourceProvider
) {
    /**
     * Creates the note, then returns the refreshed list; a failure in either call becomes a failed
     * Result.
     */
    suspend operator fun invoke(sectionIndex: Int, name: String) = runCatching {
        val index = provider.getIndexLabel(sectionIndex)
        repository.fetchNote(title = name, index = index)
        repository.getNoteList()
    }
}
