/*
 * Declares the Room database over five entity tables, registers Converter for the enum columns,
 * and exposes one DAO per table. getInstance builds drawingData.db on the application context with
 * write-ahead logging and the step from schema version 1 to 2. That step only creates
 * single_problem, so it leaves every other table as it was.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawCacheDao
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawPointDao
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.DrawingNoteDao
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.ImageCacheDao
import com.tortario.qanda.qnote.drawing.view.q_note.db.dao.SingleProblemDao
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawingNoteEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.SingleProblemEntity

@Database(entities = [DrawingNoteEntity::class, DrawNodeEntity::class,ImageCacheEntity::class
,DrawCacheEntity::class,SingleProblemEntity::class], version = DrawingDatabase.VERSION, exportSchema = false)
@TypeConverters(Converter::class)
abstract class DrawingDatabase : RoomDatabase() {

    abstract fun drawingNoteDao(): DrawingNoteDao

    abstract fun drawPointDao(): DrawPointDao

    abstract fun imageCacheDao(): ImageCacheDao

    abstract fun drawCacheDao(): DrawCacheDao

    abstract fun singleProblemDao(): SingleProblemDao

    companion object {
        /**
         * Raising this requires adding a matching Migration in getInstance; without one, Room
         * refuses to open an existing file at the older version.
         */
        const val VERSION = 2
        private val MIGRATION_1_2 = object : Migration(1,2){
            override fun migrate(database: SupportSQLiteDatabase) {
                // Keys single_problem by the pair of note id and problem id, and adds a cascading
                // foreign key to drawing_notes. IF NOT EXISTS lets the step run even when the
                // table is already there. The SQL has to match what Room expects for
                // SingleProblemEntity, or schema validation fails after migrating.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'single_problem' ('note_id' INTEGER NOT NULL, 'problem_id' INTEGER NOT NULL, 'width' INTEGER NOT NULL, 'height' INTEGER NOT NULL,PRIMARY KEY ('note_id','problem_id')," +
                        "FOREIGN KEY('note_id') REFERENCES 'drawing_notes'('note_id') ON UPDATE NO ACTION ON DELETE CASCADE)")
            }
        }


        /**
         * Each call builds a new database object over the same file; the application context keeps
         * it from holding on to an Activity.
         */
        fun getInstance(context: Context) = Room.databaseBuilder(context.applicationContext,
            DrawingDatabase::class.java,"drawingData.db")
            .apply{
                // With write-ahead logging, reads on other connections can proceed while a write
                // transaction is open.
                setJournalMode(JournalMode.WRITE_AHEAD_LOGGING)
                addMigrations(MIGRATION_1_2)
            }
            .build()
    }
}
