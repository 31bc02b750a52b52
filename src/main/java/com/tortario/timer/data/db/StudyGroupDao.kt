/*
 * Room DAO for cached study groups that extends BaseDao. Reads come back as LiveData, which
 * re-emits whenever the study_group table changes, and deletions are suspend calls.
 */
package com.tortario.timer.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.tortario.qanda.data.common.source.local.BaseDao
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity

@Dao
interface StudyGroupDao : BaseDao<StudyGroupEntity> {


    /**
     * Every stored group, in no fixed order.
     */
    @Query("select * from study_group")
    fun getStudyGroups(): LiveData<List<StudyGroupEntity>>


    @Query("delete from study_group")
    suspend fun deleteAll()

    /**
     * An id with no matching row changes nothing.
     */
    @Query("delete from study_group where id=:id")
    suspend fun deleteGroupById(id: Int)
}
