/*
 * Room data access for the draw_cache table: it inserts one cache row, replacing any row with a
 * clashing key, lists every row for a note, and finds one row by note id and cache id, returning
 * null when none matches.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.DrawCacheEntity

@Dao
interface DrawCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDrawCache(cache: DrawCacheEntity)

    @Query("SELECT * FROM draw_cache WHERE note_id = :noteId")
    suspend fun getDrawCaches(noteId: Long): List<DrawCacheEntity>

    @Query("SELECT * FROM draw_cache WHERE note_id = :noteId AND cache_id = :hashId")
    suspend fun findDrawCache(noteId: Long, hashId: String): DrawCacheEntity?
}
