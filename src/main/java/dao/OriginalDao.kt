/*
 * Reads and writes a series' saved video row: an insert replaces a conflicting row, and a lookup
 * returns null when nothing is saved.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import video.LocalVideoInfo

/** The saved last video of each series. */
@Dao
interface OriginalDao {
    @Query("SELECT * FROM LocalVideoInfo WHERE seriesId = :seriesId LIMIT 1")
    fun getLocalVideo(seriesId: String): LocalVideoInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(localVideoInfo: LocalVideoInfo)
}
