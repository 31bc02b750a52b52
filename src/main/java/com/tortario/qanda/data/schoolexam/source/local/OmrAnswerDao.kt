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
    @Query(value = "SELECT * FROM omr_answer WHERE track_id = :trackId ")
    abstract suspend fun getAnswersWithStrokes(trackId: String): Map<OmrAnswerDbEntity, List<OmrAnswerDrawingStrokeDbEntity>>

    @Query(value = "SELECT * FROM omr_answer WHERE track_id = :trackId ")
    abstract suspend fun getAnswers(trackId: String): List<OmrAnswerDbEntity>

    /**
     * Counts the answers of the track whose submitted_answer_id column holds a value.
     */
    @Query(value = "SELECT COUNT(answer_id) FROM omr_answer WHERE track_id = :trackId AND submitted_answer_id IS NOT NULL")
    abstract suspend fun getSubmittedCount(trackId: String): Int

    /**
     * An answer counts only when all three are empty: no objective answer, subjective text that is
     * null or "", and no sub_questions.
     */
    @Query(value = "SELECT COUNT(answer_id) FROM omr_answer WHERE track_id = :trackId AND " +
            "((objective_answer IS NULL) AND " +
            "(subjective_answer_text IS NULL OR subjective_answer_text IS \"\")) AND " +
            "sub_questions IS NULL")
    abstract suspend fun getUnsubmittedCount(trackId: String): Int

    /**
     * REPLACE overwrites rows with the same primary key, so inserting a track's answers again
     * replaces the old rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAnswers(answers: ArrayList<OmrAnswerDbEntity>)

    /**
     * Returns the number of rows deleted. Drawings live in omr_answer_drawing and are not removed
     * here.
     */
    @Query(value = "DELETE FROM omr_answer WHERE track_id = :trackId")
    abstract suspend fun deleteAnswers(trackId: String): Int

    /**
     * Returns the number of drawing rows deleted for the track.
     */
    @Query(value = "DELETE FROM omr_answer_drawing WHERE track_id = :trackId")
    abstract suspend fun deleteAnswerDrawings(trackId: String): Int

    /**
     * There is no ORDER BY, so any row of the track may supply the uid.
     */
    @Query(value = "SELECT uid FROM omr_answer WHERE track_id = :trackId LIMIT 1")
    abstract suspend fun getAnswerVersion(trackId: String): Int

    /**
     * The Set<Int> is stored through OmrAnswerTypeConverter as JSON text.
     */
    @Query(value = "UPDATE omr_answer SET submitted_answer_id = :submittedAnswerId, marked = :marked WHERE track_id = :trackId AND problem_number = :problemNumber")
    abstract suspend fun updateSubmittedAnswers(trackId: String, problemNumber: Int, submittedAnswerId: Set<Int>, marked: Boolean)

    /**
     * Only user_unknown changes. The submitted answers and marked flag are left as they are.
     */
    @Query(value = "UPDATE omr_answer SET user_unknown = :userUnknown WHERE track_id = :trackId AND problem_number = :problemNumber")
    abstract suspend fun updateAnswerFlags(trackId: String, problemNumber: Int, userUnknown: Boolean)
}
