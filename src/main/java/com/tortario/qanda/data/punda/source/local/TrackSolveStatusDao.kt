/*
 * Room access to two tables keyed by track: one solve-status row per question and one
 * remaining-time row per track. The paired insert and the paired delete run inside a Room
 * transaction, so each one commits or rolls back as a whole.
 */
package com.tortario.qanda.data.punda.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.tortario.qanda.data.punda.model.TrackQuestionSolveStatus
import com.tortario.qanda.data.punda.model.TrackTimeLog

@Dao
abstract class TrackSolveStatusDao {

    /**
     * Matches the composite primary key, so it returns at most one row and null when that question
     * has no stored status.
     */
    @Query("SELECT * FROM track_question_solve_statuses WHERE trackId = :trackId AND questionId = :questionId")
    abstract fun findSolveStatus(trackId: Int, questionId: Int): TrackQuestionSolveStatus?

    @Query("SELECT * FROM exam_track_remaining_time_logs WHERE trackId = :trackId")
    abstract fun findTimeLog(trackId: Long): TrackTimeLog?

    @Query("SELECT COUNT(*) > 0 FROM track_question_solve_statuses WHERE trackId = :trackId")
    abstract fun hasSolveStatus(trackId: Long): Boolean

    /** True once the track has stored statuses and all of them are solved. */
    @Query("SELECT COUNT(*) > 0 AND SUM(isSolved) = COUNT(*) FROM track_question_solve_statuses WHERE trackId = :trackId")
    abstract fun isTrackSolved(trackId: Long): Boolean

    /**
     * REPLACE overwrites the row with the same trackId and questionId, so saving again updates a
     * question instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertStatuses(statuses: List<TrackQuestionSolveStatus>)

    /**
     * The time log is keyed by trackId alone, so a newer log replaces the older one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertTimeLog(timeLog: TrackTimeLog)

    /**
     * If either insert throws, the transaction rolls back and neither write is kept.
     */
    @Transaction
    open fun insertStatusesWithTimeLog(statuses: List<TrackQuestionSolveStatus>, timeLog: TrackTimeLog) {
        insertStatuses(statuses)
        insertTimeLog(timeLog)
    }

    /**
     * Removes both kinds of rows for the track in one transaction.
     */
    @Transaction
    open fun deleteByTrackId(trackId: Int) {
        deleteStatuses(trackId)
        deleteTimeLog(trackId)
    }

    @Query("DELETE FROM track_question_solve_statuses WHERE trackId = :trackId")
    abstract fun deleteStatuses(trackId: Int)

    @Query("DELETE FROM exam_track_remaining_time_logs WHERE trackId = :trackId")
    abstract fun deleteTimeLog(trackId: Int)
}
