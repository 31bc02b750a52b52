/*
 * Room data access for drawing_note: insertNote returns the row id it wrote, findNoteId maps a
 * hash id to a row id or null when none matches, and deleteNote removes a row by id.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawingNoteEntity

@Dao
interface DrawingNoteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(noteEntity: DrawingNoteEntity): Long

    @Query("SELECT id FROM drawing_note WHERE hash_id = :hashId LIMIT 1")
    suspend fun findNoteId(hashId: String): Long?

    @Query("DELETE FROM drawing_note WHERE id = :noteId")
    suspend fun deleteNote(noteId: Long)
}
