/*
 * Room DAO for draw_point rows, the saved nodes of a note's drawing, with single and bulk insert,
 * loading per note and deletion per note.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawNodeEntity

@Dao
interface DrawPointDao {
    /**
     * REPLACE makes inserting a node with an existing key overwrite the old row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entity : List<DrawNodeEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity : DrawNodeEntity)

    @Query("SELECT * FROM draw_point WHERE note_id = :noteId")
    suspend fun getNodesByNoteId(noteId : Long): List<DrawNodeEntity>

    @Query("DELETE FROM draw_point WHERE note_id = :noteId")
    suspend fun deleteByNoteId(noteId:Long)

    /**
     * Removes only the note's rows whose is_show is stored as 0 and keeps the visible ones.
     */
    @Query("DELETE FROM draw_point WHERE note_id = :noteId AND is_show = 0")
    suspend fun deleteHidden(noteId: Long)

}
