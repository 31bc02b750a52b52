/*
 * Declares the Room database over the timer, study-group ranking and study-group entities and
 * exposes three DAO getters.
 */
package com.tortario.timer.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.tortario.timer.domain.entity.study_group.StudyGroupEntity
import com.tortario.timer.domain.entity.study_group.ranking.StudyGroupRankingEntity
import com.tortario.timer.domain.entity.timer.TimerEntity

/**
 * Schema version 2; with exportSchema false Room writes no schema file.
 */
@Database(
    entities = [TimerEntity::class, StudyGroupRankingEntity::class, StudyGroupEntity::class],
    version = 2,
    exportSchema = false
)
abstract class TimerDatabase : RoomDatabase() {

    abstract fun getTimerDao(): TimerDao
    abstract fun getStudyGroupDao(): StudyGroupDao

    abstract fun getStudyGroupRankingDao(): StudyGroupRankingDao

    companion object
}
