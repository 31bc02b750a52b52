package com.tortario.qanda.data.reviewnote.source.local

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import com.tortario.qanda.data.reviewnote.model.ReviewNoteSubmissionEntity

/**
 * AutoMigration reads the exported schemas of versions 1 and 2, so exportSchema must stay true.
 */
@Database(
    entities = [ReviewNoteSubmissionEntity::class],
    version = 2,
    autoMigrations = [
        AutoMigration(from = 1, to = 2)
    ],
    exportSchema = true
)
abstract class ReviewNoteSubmissionDatabase : RoomDatabase() {
    abstract fun getSubmissionDao(): ReviewNoteSubmissionDao

    companion object
}
