/*
 * Room DAO for recommend_contents: insert replaces any row with the same conceptId, the read
 * returns null on an empty table, and clear deletes every row.
 */
package com.tortario.qanda.data.punda.source.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tortario.qanda.data.punda.model.RecommendContentEntity

@Dao
abstract class RecommendContentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: RecommendContentEntity)

    @Query("SELECT * FROM recommend_contents LIMIT 1")
    abstract suspend fun getRecommendContent() : RecommendContentEntity?

    @Query("DELETE FROM recommend_contents")
    abstract suspend fun clear()
}
