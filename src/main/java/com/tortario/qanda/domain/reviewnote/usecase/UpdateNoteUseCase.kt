package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class UpdateNoteUseCase @Inject constructor(
    private val repository: ReviewNoteRepository,
    private val provider: ReviewNoteResourceProvider
) {
    /**
     * Updates the note, then returns the reloaded list; if the update throws, the list is never
     * fetched and a failed Result is returned.
     */
    suspend operator fun invoke(index: Int, noteName: String, noteIcon: String) =
        runCatching {
            // update note
            repository.updateNote(noteName, noteIcon, provider.getIndexLabel(index))
            // get note list
            repository.getNoteList()
        }
}
