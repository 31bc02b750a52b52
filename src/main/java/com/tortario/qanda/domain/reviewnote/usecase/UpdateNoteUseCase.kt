package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository

class UpdateNoteUseCase(
    private val repository: ReviewNoteRepository,
    private val provider: ReviewNoteResourceProvider
) {
    /**
     * Creates the note, then returns the reloaded list; if creation throws, the list is never
     * fetched and a failed Result is returned.
     */
    suspend operator fun invoke(index: Int, noteName: String, noteIcon: String) =
        runCatching {
            // create note
            repository.createNote(noteName, noteIcon, provider.getIndexLabel(index))
            // get note list
            repository.getNoteList()
        }
}
