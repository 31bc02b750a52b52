/*
 * Declares the Room database that holds only the submission table at schema version 1, with schema
 * export disabled, and hands out its DAO.
 */
package com.tortario.qanda.data.reviewnote.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.tortario.qanda.data.reviewnote.model.ReviewNoteSubmissionEntity

@Database(
    entities = [ReviewNoteSubmissionEntity::class],
    version = 1,
    exportSchema = false
)
abstract class ReviewNoteSubmissionDatabase : RoomDatabase() {
    abstract fun getSubmissionDao(): ReviewNoteSubmissionDao

    companion object
}
