/*
 * Room DAO for drawing_notes: inserts a note, finds its id by hash_id, and deletes it by id.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawingNoteEntity

@Dao
interface DrawingNoteDao {

    /**
     * IGNORE leaves an existing conflicting row untouched and returns -1 instead of a new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity : DrawingNoteEntity):Long

    /**
     * Gives null when no note has this hash_id.
     */
    @Query("SELECT note_id FROM drawing_notes WHERE hash_id = :hashId")
    suspend fun findIdByHashId(hashId: String):Long?

    @Query("DELETE FROM drawing_notes WHERE note_id = :noteId")
    suspend fun deleteById(noteId:Long)

}
