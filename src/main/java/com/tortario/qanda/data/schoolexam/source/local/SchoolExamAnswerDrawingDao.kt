/*
 * Room DAO that reads, inserts and deletes the omr_answer_drawing rows of one problem of a track.
 * None of its calls suspend, so each one blocks the calling thread.
 */
package com.tortario.qanda.data.schoolexam.source.local

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingDbEntity

@Keep
@Dao
abstract class SchoolExamAnswerDrawingDao {
    /**
     * Returns an empty list when the problem has no drawing rows.
     */
    @Query("SELECT * FROM omr_answer_drawing where problem_number = :problemNumber and track_id = :trackId")
    abstract fun getDrawings(problemNumber: Int, trackId: String): List<OmrAnswerDrawingDbEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDrawing(drawing: OmrAnswerDrawingDbEntity)

    /**
     * Removes every drawing row of that problem in the track.
     */
    @Query("DELETE FROM omr_answer_drawing where problem_number = :problemNumber and track_id = :trackId")
    abstract fun deleteDrawings(problemNumber: Int, trackId: String)
}
