/*
 * Room DAO for draw_cache rows, stored and looked up per note and per page layer.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.DrawCacheEntity

@Dao
interface DrawCacheDao {

    /**
     * REPLACE overwrites a row that clashes on a key or unique constraint, so saving a layer's
     * cache again updates it in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity : DrawCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entites : List<DrawCacheEntity>)


    @Query("SELECT * FROM draw_cache WHERE note_id = :noteId")
    suspend fun getCachesByNoteId(noteId : Long): List<DrawCacheEntity>

    /**
     * Here pid is a String and is compared against page_layer_id.
     */
    @Query("SELECT * FROM draw_cache WHERE note_id = :noteId AND page_layer_id = :pid")
    suspend fun getCache(noteId : Long, pid: String) : DrawCacheEntity

    /**
     * Removes every cache row of the note, whatever its layer.
     */
    @Query("DELETE FROM draw_cache WHERE note_id = :noteId")
    suspend fun deleteByNoteId(noteId:Long)


}
