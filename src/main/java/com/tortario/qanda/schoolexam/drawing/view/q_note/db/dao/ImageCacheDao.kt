/*
 * Room data access for image_cache rows, each tied to a note id: one insert that replaces a
 * clashing row, three reads filtered by note (all rows, rows flagged removed, rows on page 0) and
 * a delete by image path.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.schoolexam.drawing.view.q_note.db.model.ImageCacheEntity

@Dao
interface ImageCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertImage(image: ImageCacheEntity)

    @Query("SELECT * FROM image_cache WHERE note_id = :noteId")
    suspend fun getNoteImages(noteId: Long): List<ImageCacheEntity>

    @Query("SELECT * FROM image_cache WHERE note_id = :noteId AND is_removed = 1")
    suspend fun getRemovedImages(noteId: Long): List<ImageCacheEntity>

    // Images on the first page (page 0) of the note
    @Query("SELECT * FROM image_cache WHERE note_id = :noteId AND page = 0")
    suspend fun getPageImages(noteId: Long): List<ImageCacheEntity>

    /**
     * The path filter has no note condition, so matching rows go from every note and page.
     */
    @Query("DELETE FROM IMAGE_CACHE WHERE image_path = :path")
    suspend fun deleteImageByPath(path: String?)

}
