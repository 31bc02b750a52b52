/*
 * Room DAO for image_cache rows tied to notes, with insert, lookup, page update and deletion by
 * the note's hash.
 */
package com.tortario.qanda.qnote.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.qnote.drawing.view.q_note.db.model.ImageCacheEntity

@Dao
interface ImageCacheDao {
    /**
     * IGNORE keeps the existing row on a conflict, so an image that is already cached is not
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity:ImageCacheEntity)

    /**
     * IN with a single id matches the same rows as note_id = noteId.
     */
    @Query("SELECT * FROM image_cache WHERE note_id IN (:noteId) ")
    suspend fun getImagesByNoteId(noteId:Long) : List<ImageCacheEntity>

    /**
     * LIMIT 1 returns a single row even when the note has several images.
     */
    @Query("SELECT * FROM image_cache WHERE note_id = :noteId LIMIT 1")
    suspend fun getImage(noteId:Long) : ImageCacheEntity

    /**
     * Sets the same page on every image row of the note.
     */
    @Query("UPDATE image_cache SET page = :page WHERE note_id = :noteId")
    suspend fun updatePageIndex(noteId: Long, page:Int)

    /**
     * Deletes the images of the note whose hash_id equals this one string.
     */
    @Query("DELETE FROM image_cache WHERE note_id IN (SELECT note_id FROM drawing_notes WHERE hash_id = :hash)")
    suspend fun deleteByHash(hash:String)

}
