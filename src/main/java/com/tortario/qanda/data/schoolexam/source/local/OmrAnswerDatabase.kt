/*
 * Room database at schema version 2 that holds the answer, drawing and drawing-upload-info tables.
 * It registers OmrAnswerTypeConverter so that Set<Int> columns and query parameters are stored as
 * JSON text. It hands out one DAO per table group, and its companion holds the migration from
 * schema 1 to 2 for the database builder to register.
 */
package com.tortario.qanda.data.schoolexam.source.local

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingDbEntity
import com.tortario.qanda.data.schoolexam.model.OmrAnswerDrawingUploadInfoEntity

@Keep
@Database(
    entities = [OmrAnswerDbEntity::class, OmrAnswerDrawingDbEntity::class, OmrAnswerDrawingUploadInfoEntity::class],
    version = 2,
    exportSchema = false,
)
@TypeConverters(OmrAnswerTypeConverter::class)
abstract class OmrAnswerDatabase : RoomDatabase() {
    abstract fun omrAnswerDao(): OmrAnswerDao
    abstract fun schoolExamAnswerDrawingDao(): SchoolExamAnswerDrawingDao
    abstract fun answerDrawingUploadInfoDao(): AnswerDrawingUploadInfoDao

    companion object {
        /**
         * SQLite cannot add a NOT NULL column without a default, hence each DEFAULT clause.
         * Existing rows get an empty name and answer_image_key, user_unknown 0 and view_time 0.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE omr_answer ADD COLUMN name TEXT NOT NULL DEFAULT \"\"")
                database.execSQL("ALTER TABLE omr_answer ADD COLUMN user_unknown INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE omr_answer ADD COLUMN view_time INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE omr_answer_drawing_upload_info ADD COLUMN answer_image_key TEXT NOT NULL DEFAULT \"\"")
            }
        }
    }
}
