/*
 * Room data access for draw_node rows keyed by note id: it inserts one node, replacing a clashing
 * row, reads all of a note's nodes, and deletes all of them in one statement.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawNodeEntity

@Dao
interface DrawPointDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNode(node: DrawNodeEntity)

    @Query("DELETE FROM draw_node WHERE note_id = :noteId")
    suspend fun deleteNodes(noteId: Long)

    @Query("SELECT * FROM draw_node WHERE note_id = :noteId")
    suspend fun getNodes(noteId: Long): List<DrawNodeEntity>
}
