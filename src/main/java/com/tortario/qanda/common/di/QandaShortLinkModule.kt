/*
 * Hilt module in the singleton component that creates the short-link Retrofit API and binds the
 * repository interface to its implementation.
 */
package com.tortario.qanda.common.di

import com.tortario.qanda.data.shortlink.repository.QandaShortLinkRepositoryImpl
import com.tortario.qanda.data.shortlink.source.remote.QandaShortLinkApi
import com.tortario.qanda.domain.shortlink.repository.QandaShortLinkRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The short-link service: its API and the repository over it.
 */
@Module
@InstallIn(SingletonComponent::class)
class QandaShortLinkModule {
    /**
     * Singleton scope means one API proxy is created from the shared Retrofit and reused
     * everywhere.
     */
    @Provides
    @Singleton
    fun provideQandaShortLinkApi(retrofit: Retrofit): QandaShortLinkApi =
        retrofit.create(QandaShortLinkApi::class.java)

    /**
     * This binding is unscoped, so callers get whatever instance Hilt supplies for the
     * implementation, typed as the interface.
     */
    @Provides
    fun provideQandaShortLinkRepository(
        qandaShortLinkRepositoryImpl: QandaShortLinkRepositoryImpl
    ): QandaShortLinkRepository = qandaShortLinkRepositoryImpl
}
