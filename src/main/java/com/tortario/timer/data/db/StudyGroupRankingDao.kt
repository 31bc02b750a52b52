package com.tortario.timer.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.tortario.qanda.data.common.source.local.BaseDao
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity

@Dao
interface StudyGroupRankingDao : BaseDao<StudyGroupRankingEntity> {

    /**
     * The most studied today come first; ties go to the smaller daysBefore.
     */
    @Query("select * from study_group_ranking where groupType=:groupType order by todayElapsedSecond desc, daysBefore asc")
    fun getRankingsByType(groupType: String?): LiveData<List<StudyGroupRankingEntity>>

    @Query("select * from study_group_ranking where groupId=:groupId and groupType=:groupType order by todayElapsedSecond desc, daysBefore asc")
    fun getRankingsByGroup(groupId: Int, groupType: String?): LiveData<List<StudyGroupRankingEntity>>

    @Query("delete from study_group_ranking")
    suspend fun deleteAll()

    /**
     * Sets inUse on every row whose isMe equals the second argument.
     */
    @Query("update study_group_ranking set inUse=:isTimerWorking where isMe=:isMe")
    suspend fun updatemeInUse(isTimerWorking: Boolean, isMe: Boolean)

    /**
     * Rewrites the user's own rows (isMe) with today's seconds, the running flag, the tick time and
     * daysBefore.
     */
    @Query("update study_group_ranking set todayElapsedSecond=:elapsedSecond, inUse=:isRunning, tickValue=:timestamp, daysBefore=:previousDaysBefore where isMe=:isMe")
    suspend fun updateRankingItem(elapsedSecond: Long, isRunning: Boolean, timestamp: Long, previousDaysBefore: Int, isMe: Boolean)

    @Query("update study_group_ranking set isPoke=:isPoke where id=:id")
    suspend fun updatePokeStatus(id: Int, isPoke: Boolean)

    /**
     * Matches the row by its key (the entity's path) and its isMe flag.
     */
    @Query("update study_group_ranking set todayElapsedSecond=:elapse, tickValue=:tickTimer where `key`=:key and isMe=:isTimerWorking")
    suspend fun updateRankingEntry(key: String, elapse: Long, tickTimer: Long, isTimerWorking: Boolean)
}
