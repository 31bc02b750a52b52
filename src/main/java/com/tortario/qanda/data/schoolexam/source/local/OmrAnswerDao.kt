/*
 * Room DAO for the omr_answer table and the omr_answer_drawing rows tied to it by track_id and
 * problem_number. A track's answers are inserted in bulk with replace-on-conflict, then read alone
 * or joined with their drawings. Single problems are patched for their selected choices and
 * unknown flag, and answers are counted by type and state. Answers and drawings are deleted per
 * track by two separate calls, so clearing a track needs both.
 */
package com.tortario.qanda.data.schoolexam.source.local

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingStrokeDbEntity

@Keep
@Dao
abstract class OmrAnswerDao {
    @Transaction
    @Query(value = "SELECT * FROM omr_answer AS A LEFT JOIN omr_answer_drawing AS B USING (track_id, problem_number) WHERE track_id = :trackId")
    abstract suspend fun getAnswersWithStrokes(trackId: String): Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>>

    /**
     * Returns the track's answers without any drawing data.
     */
    @Query(value = "SELECT * FROM omr_answer WHERE track_id = :trackId ")
    abstract suspend fun getAnswers(trackId: String): List<OmrAnswerDbEntity>

    /**
     * Counts the CHOICE and SHORT_ANSWER answers of the track with nothing selected that are not
     * flagged unknown.
     */
    @Query(value = "SELECT COUNT(*) FROM omr_answer WHERE track_id = :trackId AND (objective_answer IS '[]' OR objective_answer IS 'null') AND (type = 'CHOICE' or type = 'SHORT_ANSWER') AND user_unknown = 0")
    abstract suspend fun getSubmittedCount(trackId: String): Int

    /**
     * Counts the answers of the track that have a drawing, or are SHORT_ANSWER/ESSAY flagged
     * unknown.
     */
    @Query(value = """
            SELECT COUNT(*) FROM omr_answer
            WHERE track_id = :trackId
                AND (
                    EXISTS (
                        SELECT 1 FROM omr_answer_drawing
                        WHERE omr_answer_drawing.track_id = omr_answer.track_id
                        AND omr_answer_drawing.problem_number = omr_answer.problem_number
                    )
                    OR (omr_answer.type = 'SHORT_ANSWER' OR omr_answer.type = 'ESSAY') AND user_unknown = 1
                )
        """)
    /**
     * AND binds tighter than OR, so the condition reads as drawing-exists OR ((SHORT_ANSWER or
     * ESSAY) AND unknown). EXISTS counts each answer once however many drawing rows it has. For
     * example, an ESSAY with no drawing and user_unknown 0 is not counted.
     */
    abstract suspend fun getUnsubmittedCount(trackId: String): Int

    /**
     * REPLACE overwrites an existing answer that has the same key. Re-inserting a track resets its
     * selections and user_unknown flag to whatever the new entities carry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAnswers(answers: ArrayList<OmrAnswerDbEntity>)

    /**
     * Returns the number of rows deleted. The track's drawings stay until deleteAnswerDrawings is
     * called.
     */
    @Query(value = "DELETE FROM omr_answer WHERE track_id = :trackId")
    abstract suspend fun deleteAnswers(trackId: String): Int

    /**
     * Returns the number of drawing rows deleted. The answer rows are left untouched.
     */
    @Query(value = "DELETE FROM omr_answer_drawing WHERE track_id = :trackId")
    abstract suspend fun deleteAnswerDrawings(trackId: String): Int

    /**
     * Counts the ESSAY and SHORT_ANSWER answers of the track.
     */
    @Query(value = "SELECT COUNT(*) FROM omr_answer WHERE track_id = :trackId AND (type = 'ESSAY' OR type = 'SHORT_ANSWER')")
    abstract suspend fun getAnswerVersion(trackId: String): Int

    /**
     * The Set<Int> is stored through OmrAnswerTypeConverter as JSON text; the flag goes to
     * user_unknown.
     */
    @Query(value = "UPDATE omr_answer SET objective_answer = :submittedAnswerId, user_unknown = :marked WHERE track_id = :trackId AND problem_number = :problemNumber")
    abstract suspend fun updateSubmittedAnswers(trackId: String, problemNumber: Int, submittedAnswerId: Set<Int>, marked: Boolean)

    /**
     * Changes only user_unknown and leaves objective_answer as it is, unlike
     * updateSubmittedAnswers.
     */
    @Query(value = "UPDATE omr_answer SET user_unknown = :userUnknown WHERE track_id = :trackId AND problem_number = :problemNumber")
    abstract suspend fun updateAnswerFlags(trackId: String, problemNumber: Int, userUnknown: Boolean)
}
