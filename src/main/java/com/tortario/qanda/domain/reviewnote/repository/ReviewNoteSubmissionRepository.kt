/*
 * Declares suspend operations for saving, listing, updating the state of, deleting, clearing and
 * cancelling review note submissions, which are addressed by note id.
 */
package com.tortario.qanda.domain.reviewnote.repository

import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission

interface ReviewNoteSubmissionRepository {
    suspend fun getAllSubmissions(): List<ReviewNoteSubmission>
    suspend fun saveSubmission(submission: ReviewNoteSubmission)
    /**
     * Only this operation also takes a note page id, so the state it sets is addressed by one page
     * within a note.
     */
    suspend fun updateSubmissionState(
        noteId: String,
        notePageId: String,
        state: ReviewNoteSubmission.UpdateState
    )

    suspend fun deleteSubmission(noteId: String)
    suspend fun deleteSubmissions(noteIds: List<String>)
    suspend fun clearSubmissions()
    suspend fun cancelSubmission(noteId: String)
}
