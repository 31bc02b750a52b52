package com.tortario.qanda.data.common.source.local

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Suspend DAO contract shared by the Room DAOs: a row that clashes on its key is replaced.
 */
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(obj: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(obj: List<T>)
}
