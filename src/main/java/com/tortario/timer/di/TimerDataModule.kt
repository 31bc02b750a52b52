/*
 * Builds the single Room database that both the timer and the study group modules take their DAOs
 * from. It also provides the timer's Retrofit API and a repository that combines them with the
 * application context and LocalStore.
 */
package com.tortario.timer.di

import android.content.Context
import androidx.room.Room
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.timer.data.api.TimerApi
import com.tortario.timer.data.db.TimerDao
import com.tortario.timer.data.db.TimerDatabase
import com.tortario.timer.data.repository.TimerRepositoryImp
import com.tortario.timer.domain.repository.TimerRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The timer's database (shared with the study groups), its DAO, API and repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class TimerDataModule {
    /**
     * With fallbackToDestructiveMigration, Room drops and recreates every table when the schema
     * version changes and no migration is given, so stored timer, group and ranking rows are lost
     * on that upgrade.
     */
    @Provides
    @Singleton
    fun provideTimerDB(@ApplicationContext context: Context): TimerDatabase =
        Room.databaseBuilder(context, TimerDatabase::class.java, "timer.db")
            .fallbackToDestructiveMigration()
            .build()

    @Provides
    @Singleton
    fun provideTimerDao(database: TimerDatabase): TimerDao = database.getTimerDao()

    @Provides
    @Singleton
    fun provideTimerApi(retrofit: Retrofit): TimerApi = retrofit.create(TimerApi::class.java)

    /**
     * Uses the application context, which lives as long as this singleton.
     */
    @Provides
    @Singleton
    fun provideTimerRepository(
        @ApplicationContext context: Context,
        timerApi: TimerApi,
        timerDao: TimerDao,
        localStore: LocalStore
    ): TimerRepository = TimerRepositoryImp(context, timerApi, timerDao, localStore)
}
