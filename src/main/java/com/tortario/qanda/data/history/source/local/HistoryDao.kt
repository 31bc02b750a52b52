package com.tortario.qanda.data.history.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
abstract class HistoryDao {
    /** In the order the albums were stored. */
    @Query("SELECT * FROM my_info_db ORDER BY rowid")
    abstract fun getAll(): Flow<List<HistoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<HistoryEntity>)

    @Query("DELETE FROM my_info_db")
    abstract fun clear()

    /** The new list replaces the stored one in one transaction. */
    @Transaction
    open fun update(list: List<HistoryEntity>) {
        clear()
        insertAll(list)
    }
}
