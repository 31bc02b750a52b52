/*
 * Room DAO over the review_note_submission table, where every query is a suspend function and rows
 * are picked out by note_name and note_page.
 */
package com.tortario.qanda.data.reviewnote.source.local

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.tortario.qanda.data.reviewnote.model.ReviewNoteSubmissionEntity

@Dao
abstract class ReviewNoteSubmissionDao {

    @Query("SELECT * FROM review_note_submission")
    abstract suspend fun getPendingSubmissions(): List<ReviewNoteSubmissionEntity>

    /**
     * Inserts the row, or updates the existing one when a row with the same primary key is already
     * stored.
     */
    @Upsert
    abstract suspend fun upsert(submission: ReviewNoteSubmissionEntity)

    @Query("DELETE FROM review_note_submission WHERE note_name = :noteName")
    abstract suspend fun deleteSubmissionsByNoteId(noteName: String)

    /**
     * Unlike deleteSubmissionsByNoteId, this keeps rows whose note_page is the empty string.
     */
    @Query("DELETE FROM review_note_submission WHERE note_name = :name AND note_page != ''")
    abstract suspend fun deleteSubmission(name: String)

    /**
     * An empty names list expands to IN () and matches no rows.
     */
    @Query("DELETE FROM review_note_submission WHERE note_name IN (:names)")
    abstract suspend fun deleteSubmissions(names: List<String>)

    @Query("DELETE FROM review_note_submission")
    abstract suspend fun clear()

    /**
     * Changes only the row matching both name and page; when nothing matches, nothing is updated.
     */
    @Query("UPDATE review_note_submission SET update_state = :updateState WHERE note_name = :noteName AND note_page = :notePage")
    abstract suspend fun updateSubmissionState(updateState: Int, noteName: String, notePage: String)
}
