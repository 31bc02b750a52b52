/*
 * Room database at schema version 2 over five entities, exposing one DAO per entity and using
 * Converter for the enum column. MIGRATION_1_2 upgrades a version-1 database only by creating the
 * single_problem table and changes no other table.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawCacheDao
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawPointDao
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.DrawingNoteDao
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.ImageCacheDao
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao.SingleProblemDao

@Database(
    version = 2,
    exportSchema = true,
    entities = [
        DrawingNote::class, SingleProblem::class,
        DrawCache::class, DrawPoint::class, ImageCache::class
    ]
)
@TypeConverters(Converter::class)
abstract class DrawingDatabase : RoomDatabase() {
    abstract fun drawingNoteDao(): DrawingNoteDao
    abstract fun singleProblemDao(): SingleProblemDao
    abstract fun drawCacheDao(): DrawCacheDao
    abstract fun drawPointDao(): DrawPointDao
    abstract fun imageCacheDao(): ImageCacheDao

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Creates a table keyed by the pair (note_id, problem_id). Deleting a
                // drawing_notes row removes its single_problem rows through the cascade. IF NOT
                // EXISTS makes a repeated run harmless. Room checks the migrated schema against
                // the entities, so this SQL has to match SingleProblem column for column.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS 'single_problem' ('note_id' INTEGER " +
                            "NOT NULL, 'problem_id' INTEGER NOT NULL, 'width' " +
                            "INTEGER NOT NULL, 'height' INTEGER NOT NULL,PRIMARY KEY ('note_id'" +
                            ",'problem_id'),FOREIGN KEY('note_id') REFERENCES 'drawing_notes'('note_id')" +
                            " ON UPDATE NO ACTION ON DELETE CASCADE)"
                )
            }
        }
    }
}
