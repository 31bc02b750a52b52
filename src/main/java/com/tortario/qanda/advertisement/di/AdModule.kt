/*
 * Builds the ad Retrofit APIs from the app's shared Retrofit and maps each ad repository interface
 * to its implementation. APIs are scoped once per app; repositories are unscoped, so each
 * injection gets a new instance unless the implementing class carries its own scope.
 */
package com.tortario.qanda.advertisement.di

import com.tortario.qanda.data.advertisement.common.repository.AdRepositoryImpl
import com.tortario.qanda.data.advertisement.common.repository.ExternalAdRepositoryImpl
import com.tortario.qanda.data.advertisement.common.repository.LocalRepositoryImpl
import com.tortario.qanda.data.advertisement.common.repository.SplashAdRepositoryImpl
import com.tortario.qanda.data.advertisement.common.source.remote.AdApi
import com.tortario.qanda.data.advertisement.common.source.remote.ExternalAdApi
import com.tortario.qanda.data.advertisement.common.source.remote.ExternalVastAdApi
import com.tortario.qanda.data.advertisement.common.source.remote.SplashAdApi
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository
import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import com.tortario.qanda.domain.advertisement.common.repository.SplashAdRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class AdModule {
    /**
     * Inherits the shared Retrofit's base URL, client and converters; only the VAST API swaps the
     * converter.
     */
    @Provides
    @Singleton
    fun provideAdApi(retrofit: Retrofit): AdApi = retrofit.create(AdApi::class.java)

    /**
     * Unscoped binding: sharing depends on AdRepositoryImpl's own scope annotation, if any.
     */
    @Provides
    fun provideAdRepository(adRepositoryImpl: AdRepositoryImpl): AdRepository = adRepositoryImpl

    @Provides
    @Singleton
    fun provideSplashAdApi(retrofit: Retrofit): SplashAdApi = retrofit.create(SplashAdApi::class.java)

    /**
     * This SplashAdRepository is the domain.advertisement.common type, distinct from the
     * domain.splash.ad one bound in SplashAdRepositoryModule, so the two bindings do not clash.
     */
    @Provides
    internal fun provideSplashAdRepository(splashAdRepositoryImpl: SplashAdRepositoryImpl): SplashAdRepository =
        splashAdRepositoryImpl

    @Provides
    fun provideLocalRepository(localRepositoryImpl: LocalRepositoryImpl): LocalRepository = localRepositoryImpl

    /**
     * The external ad servers are called by absolute URLs, so the app's Retrofit serves them.
     */
    @Provides
    @Singleton
    fun provideExternalAdApi(retrofit: Retrofit): ExternalAdApi = retrofit.create(ExternalAdApi::class.java)

    /**
     * VAST answers are XML: the same client and base URL, read by the Simple XML converter.
     */
    @Provides
    @Singleton
    @Suppress("DEPRECATION")
    fun provideExternalVastAdApi(retrofit: Retrofit, okHttpClient: OkHttpClient): ExternalVastAdApi =
        Retrofit.Builder()
            .baseUrl(retrofit.baseUrl())
            .client(okHttpClient)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .build()
            .create(ExternalVastAdApi::class.java)

    /**
     * Unscoped like the other repositories here.
     */
    @Provides
    fun provideExternalAdRepository(externalAdRepositoryImpl: ExternalAdRepositoryImpl): ExternalAdRepository =
        externalAdRepositoryImpl
}
