/*
 * Tells Hilt, app-wide, how to build the home screen's Retrofit API and which implementation backs
 * each of three repository interfaces. The API is created once from the shared Retrofit instance.
 * Each repository provider just returns the implementation Hilt injects into it, so that
 * implementation's own scope decides whether callers share one instance.
 */
package com.tortario.qanda.mainV2.di

import com.tortario.qanda.data.gnbbadge.GnbBadgeConfigsRepositoryImpl
import com.tortario.qanda.data.home.repository.HomeRepositoryImpl
import com.tortario.qanda.data.home.source.remote.HomeRestApi
import com.tortario.qanda.data.punda.repository.RecommendContentRepositoryImpl
import com.tortario.qanda.domain.gnbbadge.GnbBadgeConfigsRepository
import com.tortario.qanda.domain.home.repository.HomeRepository
import com.tortario.qanda.domain.punda.repository.RecommendContentRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The main home: its API, the home widgets repository and the recommended content store.
 */
@Module
@InstallIn(SingletonComponent::class)
class MainHomeModule {
    @Provides
    @Singleton
    fun provideHomeApi(retrofit: Retrofit): HomeRestApi = retrofit.create(HomeRestApi::class.java)

    @Provides
    internal fun provideRemoteMainHomeRepository(homeRepositoryImpl: HomeRepositoryImpl): HomeRepository =
        homeRepositoryImpl

    @Provides
    fun provideRecommendContentRepository(
        recommendContentRepositoryImpl: RecommendContentRepositoryImpl
    ): RecommendContentRepository = recommendContentRepositoryImpl

    @Provides
    fun provideGnbBadgeConfigsRepository(
        gnbBadgeConfigsRepositoryImpl: GnbBadgeConfigsRepositoryImpl
    ): GnbBadgeConfigsRepository = gnbBadgeConfigsRepositoryImpl
}
