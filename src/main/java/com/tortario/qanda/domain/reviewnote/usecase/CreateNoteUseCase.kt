/*
 * Creates a note whose cover color is the section's index label, then returns the refreshed note
 * list, all wrapped in a Result.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.ReviewNoteResourceProvider
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class CreateNoteUseCase @Inject constructor(
    private val repository: ReviewNoteRepository,
    private val provider: ReviewNoteResourceProvider
) {
    /**
     * If createNote throws, getNoteList is skipped and the failure is returned.
     */
    suspend operator fun invoke(sectionIndex: Int, name: String) = runCatching {
        val index = provider.getIndexLabel(sectionIndex)
        repository.createNote(displayName = name, coverColor = index)
        repository.getNoteList()
    }
}
