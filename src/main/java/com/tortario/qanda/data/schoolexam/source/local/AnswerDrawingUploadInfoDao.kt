/*
 * Room DAO for the omr_answer_drawing_upload_info table, whose rows are picked out by track_id
 * alone or by track_id together with problem_number. Whole rows go in through insertUploadInfo.
 * Single columns (point_id, is_upload, answer_image_key) are then changed by targeted UPDATEs.
 */
package com.tortario.qanda.data.schoolexam.source.local

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity

@Keep
@Dao
abstract class AnswerDrawingUploadInfoDao {

    /**
     * REPLACE deletes any row that conflicts on a key and inserts this one. Re-inserting therefore
     * overwrites every column, including a point_id or answer_image_key set earlier.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertUploadInfo(info: OmrAnswerDrawingUploadInfoEntity)

    @Query("SELECT * FROM omr_answer_drawing_upload_info WHERE track_id = :trackId")
    abstract suspend fun getUploadInfos(trackId: String): List<OmrAnswerDrawingUploadInfoEntity>

    /**
     * Only the row matching both problem and track changes. If no row matches, nothing happens and
     * no row is created.
     */
    @Query("UPDATE omr_answer_drawing_upload_info SET point_id = :pointId WHERE problem_number = :problemNumber and track_id = :trackId")
    abstract suspend fun updateUploadInfo(problemNumber: Int, trackId: String, pointId: String)

    /**
     * Sets is_upload on every problem row of the track at once. It is not suspend, so it blocks
     * the calling thread.
     */
    @Query("UPDATE omr_answer_drawing_upload_info SET is_upload = :isUpload WHERE track_id = :trackId")
    abstract fun updateUploadStatus(trackId: String, isUpload: Int)

    /**
     * Returns null when no row matches the problem and track.
     */
    @Query("SELECT answer_image_key FROM omr_answer_drawing_upload_info WHERE problem_number = :problemNumber and track_id = :trackId")
    abstract suspend fun getAnswerImageKey(problemNumber: Int, trackId: String): String?

    @Query("UPDATE omr_answer_drawing_upload_info SET answer_image_key = :answerImageKey WHERE problem_number = :problemNumber and track_id = :trackId")
    abstract suspend fun updateAnswerImageKey(problemNumber: Int, trackId: String, answerImageKey: String)

    /**
     * Removes only the row for that one problem of the track.
     */
    @Query("DELETE FROM omr_answer_drawing_upload_info WHERE problem_number = :problemNumber and track_id = :trackId")
    abstract suspend fun deleteUploadInfo(problemNumber: Int, trackId: String)
}
