/*
 * Deletes a note, cancels its submission by the note name, and then reloads the note list so the
 * caller gets the remaining notes in one Result.
 */
package com.tortario.qanda.domain.reviewnote.usecase

import com.tortario.qanda.domain.reviewnote.model.Note
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteRepository
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteSubmissionRepository
import javax.inject.Inject

class DeleteNoteUseCase @Inject constructor(
    private val repository: ReviewNoteRepository,
    private val reviewNoteSubmissionRepository: ReviewNoteSubmissionRepository
) {
    suspend fun deleteNote(noteName: String): Result<List<Note>> = runCatching {
        repository.deleteNote(noteName)
        // Runs only after deleteNote returns. A throw at any step skips the later steps and yields
        // a failure.
        reviewNoteSubmissionRepository.cancelSubmission(noteName)
        return@runCatching repository.getNoteList()
    }
}
