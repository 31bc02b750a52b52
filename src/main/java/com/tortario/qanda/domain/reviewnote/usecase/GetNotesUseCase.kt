/*
 * Loads the note list and, when the repository says this is the first load and no notes exist,
 * first creates one default note from the provider's labels. Any exception comes back as a failed
 * Result.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class GetNotesUseCase @Inject constructor(
    private val repository: ReviewNoteRepository,
    private val provider: ReviewNoteResourceProvider
) {
    suspend operator fun invoke(): Result<List<Note>> {
        return runCatching {
            var notes = repository.getNoteList()
            if (repository.isFirst() && notes.isEmpty()) {
                repository.createNote(
                    provider.getLabel(),
                    provider.getIndexLabel(provider.getTitleResId())
                )
                // Read the list again so the returned list includes the note just created.
                notes = repository.getNoteList()
            }
            // The flag is cleared after any load that gets this far, so later empty lists are not
            // seeded again. An exception before this line leaves the flag set.
            repository.setNotFirst()
            notes
        }
    }
}
