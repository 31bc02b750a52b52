/*
 * Hilt module in the singleton component that builds the history REST API from the shared Retrofit
 * instance and binds the HistoryRepository interface to its implementation.
 */
package com.tortario.qanda.mainV2.mypage.di

import com.tortario.qanda.data.history.repository.HistoryRepositoryImpl
import com.tortario.qanda.data.history.source.remote.HistoryRestApi
import com.tortario.qanda.domain.history.repository.HistoryRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The user's question history on the server: its API and repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class HistoryModule {
    /**
     * Scoped as a singleton, so Retrofit creates the API proxy once and every consumer shares it.
     */
    @Provides
    @Singleton
    fun provideHistoryRestApi(retrofit: Retrofit): HistoryRestApi = retrofit.create(HistoryRestApi::class.java)

    /**
     * No scope here, so whether repository instances are shared depends on how
     * HistoryRepositoryImpl itself is provided.
     */
    @Provides
    fun provideHistoryRepository(historyRepositoryImpl: HistoryRepositoryImpl): HistoryRepository =
        historyRepositoryImpl
}
