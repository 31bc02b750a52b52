/*
 * Room database at schema version 3 holding the recommended content and two track tables. Each
 * migration moves a file up one version, so a version-1 file runs both in order and ends with
 * empty track tables.
 */
package com.tortario.qanda.data.punda.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tortario.qanda.data.punda.model.RecommendContentEntity
import com.tortario.qanda.data.punda.model.TrackQuestionSolveStatus
import com.tortario.qanda.data.punda.model.TrackTimeLog

@Database(
    entities = [
        RecommendContentEntity::class,
        TrackQuestionSolveStatus::class,
        TrackTimeLog::class,
    ],
    version = 3,
    exportSchema = false,
)
abstract class CacheDatabase : RoomDatabase() {

    abstract fun recommendContentDao(): RecommendContentDao

    abstract fun trackSolveStatusDao(): TrackSolveStatusDao

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Only the two track tables are dropped; recommend_contents is untouched, so
                // cached recommendations survive the upgrade.
                database.execSQL("DROP TABLE track_question_solve_statuses")
                database.execSQL("DROP TABLE exam_track_remaining_time_logs")
            }
        }

        /** The punda track screens keep their solve statuses and time logs on the device again. */
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Room checks the migrated schema against the entity classes, so these columns,
                // types, nullability and keys must match them exactly; statuses are keyed per
                // track and question, time logs per track.
                database.execSQL("CREATE TABLE IF NOT EXISTS `track_question_solve_statuses` (`trackId` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `solveTime` INTEGER NOT NULL, `isSolved` INTEGER NOT NULL, `answer` TEXT, PRIMARY KEY(`trackId`, `questionId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `exam_track_remaining_time_logs` (`trackId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
            }
        }
    }
}
