/*
 * Maps between domain ReviewNoteSubmission objects and the Room rows behind them, storing each
 * UpdateState as its enum ordinal and reading it back by index. Every method is a suspend call
 * that hands off to a single DAO query, so ordering and threading are left to the caller's
 * coroutine.
 */
package com.tortario.qanda.data.reviewnote.repository

import com.tortario.qanda.data.reviewnote.model.ReviewNoteSubmissionEntity
import com.tortario.qanda.data.reviewnote.source.local.ReviewNoteSubmissionDao
import com.tortario.qanda.data.reviewnote.source.local.ReviewNoteSubmissionDatabase
import com.tortario.qanda.domain.reviewnote.model.ReviewNoteSubmission
import com.tortario.qanda.domain.reviewnote.repository.ReviewNoteSubmissionRepository
import javax.inject.Inject

class ReviewNoteSubmissionRepositoryImpl @Inject constructor(
    reviewNoteSubmissionDatabase: ReviewNoteSubmissionDatabase,
) : ReviewNoteSubmissionRepository {
    /**
     * Taken once from the database at construction and reused by every method.
     */
    private val submissionDao: ReviewNoteSubmissionDao =
        reviewNoteSubmissionDatabase.getSubmissionDao()

    override suspend fun getAllSubmissions(): List<ReviewNoteSubmission> {
        return submissionDao.getPendingSubmissions().map {
            ReviewNoteSubmission(
                noteName = it.noteName,
                notePageName = it.notePage,
                updatedTime = ReviewNoteSubmission.UpdateState.values()[it.updateState]
            )
        }
    }

    override suspend fun saveSubmission(submission: ReviewNoteSubmission) {
        submissionDao.upsert(
            ReviewNoteSubmissionEntity(
                submission.noteName,
                submission.notePageName,
                submission.updatedTime.ordinal,
            )
        )
    }

    override suspend fun updateSubmissionState(
        noteName: String,
        notePageName: String,
        state: ReviewNoteSubmission.UpdateState
    ) {
        submissionDao.updateSubmissionState(
            notePage = notePageName,
            noteName = noteName,
            updateState = state.ordinal
        )
    }

    /**
     * Deletes only rows for this note whose note_page is non-empty, so a row with an empty page
     * survives.
     */
    override suspend fun cancelSubmission(name: String) {
        submissionDao.deleteSubmission(name)
    }

    override suspend fun deleteSubmissions(names: List<String>) {
        submissionDao.deleteSubmissions(names)
    }

    /**
     * Deletes every row for this note name, whatever its page.
     */
    override suspend fun deleteSubmission(name: String) {
        submissionDao.deleteSubmissionsByNoteId(name)
    }

    override suspend fun clearSubmissions() {
        submissionDao.clear()
    }
}
