/*
 * Supplies app-wide singletons for poking: a Retrofit-generated poke API, and a repository that
 * combines it with the ranking DAO that StudyGroupModule takes from the timer database.
 */
package com.tortario.timer.di

import com.tortario.timer.data.api.PokeApi
import com.tortario.timer.data.db.StudyGroupRankingDao
import com.tortario.timer.data.repository.PokeRepositoryImp
import com.tortario.timer.domain.repository.PokeRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The poke API and its repository, which marks poked users in the ranking table.
 */
@Module
@InstallIn(SingletonComponent::class)
class PokeSettingModule {
    /**
     * Retrofit builds this implementation at runtime from the interface's annotations, using the
     * shared Retrofit instance's settings.
     */
    @Provides
    @Singleton
    fun providePokeApi(retrofit: Retrofit): PokeApi = retrofit.create(PokeApi::class.java)

    /**
     * This is the same singleton ranking DAO that the study group repository receives.
     */
    @Provides
    @Singleton
    fun providePokeRepository(
        pokeApi: PokeApi,
        studyGroupRankingDao: StudyGroupRankingDao
    ): PokeRepository = PokeRepositoryImp(pokeApi, studyGroupRankingDao)
}
