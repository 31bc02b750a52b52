package com.tortario.qanda.data.punda.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tortario.qanda.data.punda.model.RecommendContentEntity

@Database(
    entities = [
        RecommendContentEntity::class,
    ],
    version = 2,
    exportSchema = false,
)
abstract class CacheDatabase : RoomDatabase() {

    abstract fun recommendContentDao(): RecommendContentDao

    companion object {
        /**
         * Version 1 to 2 only drops two tables and leaves recommend_contents unchanged. DROP TABLE
         * has no IF EXISTS, so the migration fails if either table is absent.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE track_question_solve_statuses")
                database.execSQL("DROP TABLE exam_track_remaining_time_logs")
            }
        }
    }
}
