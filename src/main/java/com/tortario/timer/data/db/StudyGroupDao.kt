package com.tortario.timer.data.db

import androidx.room.Dao
import androidx.room.Query
import com.tortario.qanda.data.common.source.local.BaseDao
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import j6.q_2

@Dao
interface StudyGroupDao : BaseDao<StudyGroupEntity> {


    /**
     * The largest groups come first. Groups with equal cur_members have no defined order.
     */
    @Query("SELECT * FROM studygroup ORDER BY cur_members DESC")
    fun getStudyGroups(): q_2


    @Query("DELETE FROM studygroup")
    suspend fun deleteAll()

    @Query("DELETE FROM studygroup WHERE id= :id")
    suspend fun deleteGroupById(id: Int)
}
