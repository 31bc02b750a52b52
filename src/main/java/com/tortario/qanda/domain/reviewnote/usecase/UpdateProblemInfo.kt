/*
 * Applies new metadata to one note page through the repository and returns the updated page.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.NotePage
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import javax.inject.Inject

class UpdateProblemInfo @Inject constructor(
    private val repository: ReviewNoteRepository
) {
    /**
     * Any exception from the repository becomes a failed Result; a success carries the NotePage
     * the repository returns.
     */
    suspend operator fun invoke(noteId: String, pageId: String, metadata: NotePageMetadata): Result<NotePage> =
        runCatching {
            repository.updateNotePage(noteId, pageId, metadata)
        }
}
