package com.tortario.qanda.advertisement.di

import com.tortario.qanda.data.advertisement.common.repository.AdRepositoryImpl
import com.tortario.qanda.data.advertisement.common.repository.LocalRepositoryImpl
import com.tortario.qanda.data.advertisement.common.repository.SplashAdRepositoryImpl
import com.tortario.qanda.data.advertisement.common.source.remote.AdApi
import com.tortario.qanda.data.advertisement.common.source.remote.SplashAdApi
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import com.tortario.qanda.domain.advertisement.common.repository.SplashAdRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Installed in SingletonComponent, so its bindings are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class AdModule {
    @Provides
    @Singleton
    fun provideAdApi(retrofit: Retrofit): AdApi = retrofit.create(AdApi::class.java)

    @Provides
    fun provideAdRepository(adRepositoryImpl: AdRepositoryImpl): AdRepository = adRepositoryImpl

    @Provides
    @Singleton
    fun provideSplashAdApi(retrofit: Retrofit): SplashAdApi = retrofit.create(SplashAdApi::class.java)

    @Provides
    internal fun provideSplashAdRepository(splashAdRepositoryImpl: SplashAdRepositoryImpl): SplashAdRepository =
        splashAdRepositoryImpl

    @Provides
    fun provideLocalRepository(localRepositoryImpl: LocalRepositoryImpl): LocalRepository = localRepositoryImpl
}
