package com.tortario.timer.data.db

import androidx.room.RoomDatabase

/**
 * The Room database that holds the timer, study group and ranking DAOs.
 */
abstract class TimerDatabase : RoomDatabase() {

    abstract fun getTimerDao(): TimerDao
    abstract fun getStudyGroupDao(): StudyGroupDao

    abstract fun getStudyGroupRankingDao(): StudyGroupRankingDao

    companion object
}
