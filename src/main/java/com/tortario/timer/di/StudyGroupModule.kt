/*
 * Wires the study group feature for the whole app: a Retrofit API, two DAOs from the one
 * TimerDatabase, and a repository that joins them with LocalStore and the timer DAO. The database
 * and timer DAO come from TimerDataModule, and Hilt resolves them across modules in the same
 * singleton component.
 */
package com.tortario.timer.di

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.timer.data.api.StudyGroupApi
import com.tortario.timer.data.db.StudyGroupDao
import com.tortario.timer.data.db.StudyGroupRankingDao
import com.tortario.timer.data.db.TimerDao
import com.tortario.timer.data.db.TimerDatabase
import com.tortario.timer.data.repository.StudyGroupRepositoryImp
import com.tortario.timer.domain.repository.StudyGroupRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The study groups' API, their two DAOs in the timer database, and the repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class StudyGroupModule {
    @Provides
    @Singleton
    fun provideStudyGroupApi(retrofit: Retrofit): StudyGroupApi = retrofit.create(StudyGroupApi::class.java)

    /**
     * This DAO and the ranking DAO below come from the one database instance, so groups, rankings
     * and timer rows share a single timer.db file.
     */
    @Provides
    @Singleton
    fun provideStudyGroupDao(database: TimerDatabase): StudyGroupDao = database.getStudyGroupDao()

    @Provides
    @Singleton
    fun provideStudyGroupRankingDao(database: TimerDatabase): StudyGroupRankingDao =
        database.getStudyGroupRankingDao()

    /**
     * The arguments are passed by position, so their order must follow StudyGroupRepositoryImp's
     * constructor.
     */
    @Provides
    @Singleton
    fun provideStudyGroupRepository(
        localStore: LocalStore,
        studyGroupApi: StudyGroupApi,
        timerDao: TimerDao,
        studyGroupRankingDao: StudyGroupRankingDao,
        studyGroupDao: StudyGroupDao
    ): StudyGroupRepository =
        StudyGroupRepositoryImp(localStore, studyGroupApi, timerDao, studyGroupRankingDao, studyGroupDao)
}
