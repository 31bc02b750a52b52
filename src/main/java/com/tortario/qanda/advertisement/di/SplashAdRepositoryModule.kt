package com.tortario.qanda.advertisement.di

import com.tortario.qanda.data.splash.ad.repository.SplashAdRepositoryImpl
import com.tortario.qanda.domain.splash.ad.repository.SplashAdRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Installed in SingletonComponent: the auth repository, app-wide, clears the splash ads at logout.
 */
@Module
@InstallIn(SingletonComponent::class)
class SplashAdRepositoryModule {
    @Provides
    fun provideSplashAdRepository(splashAdRepositoryImpl: SplashAdRepositoryImpl): SplashAdRepository =
        splashAdRepositoryImpl
}
