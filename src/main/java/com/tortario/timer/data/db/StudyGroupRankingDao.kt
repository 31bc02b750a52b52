package com.tortario.timer.data.db

import androidx.room.Dao
import androidx.room.Query
import com.tortario.qanda.data.common.source.local.BaseDao
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import j6.q_2

@Dao
interface StudyGroupRankingDao : BaseDao<StudyGroupRankingEntity> {

    /**
     * Rows are clustered by groupId, and within each group the longest elapsedSeconds comes first.
     */
    @Query("SELECT * FROM rankings WHERE type = :type ORDER BY groupId ASC, elapsedSeconds DESC")
    fun getRankingsByType(type: String): q_2

    @Query("SELECT * FROM rankings WHERE groupId = :groupId AND type = :type ORDER BY elapsedSeconds DESC")
    fun getRankingsByGroup(groupId: Int, type: String): q_2

    @Query("DELETE FROM rankings")
    suspend fun deleteAll()

    /**
     * Only rows whose inStudyGroup equals inUse get the new poke flag, and other rows keep theirs.
     */
    @Query("UPDATE rankings SET isPokeEnabled = :isPokeEnabled WHERE inStudyGroup = :inUse")
    suspend fun updateAllRankingFlags(inUse: Boolean, isPokeEnabled: Boolean)

    /**
     * Every row with this groupId receives the same four values, so several rows in one group end
     * up with identical timer fields.
     */
    @Query("UPDATE rankings SET isPokeEnabled = :isPokeEnabled, startAt = :startAt, elapsedSeconds = :elapsedSeconds, inStudyGroup = :inUse WHERE groupId = :groupId")
    suspend fun updateRankingItem(groupId: Long, isPokeEnabled: Boolean, startAt: Long, elapsedSeconds: Int, inUse: Boolean)

    @Query("UPDATE rankings SET inStudyGroup = :inGroup WHERE groupId = :groupId")
    suspend fun updateRankingFlag(groupId: Int, inGroup: Boolean)

    /**
     * This matches rows by path instead of groupId.
     */
    @Query("UPDATE rankings SET startAt = :startAt, isPokeEnabled = :isPokeEnabled, elapsedSeconds=:elapsedSeconds  WHERE path = :path")
    suspend fun updateRankingEntry(path: String, startAt: Long, elapsedSeconds: Long, isPokeEnabled: Boolean)
}
