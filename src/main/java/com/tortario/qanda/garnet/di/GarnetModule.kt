package com.tortario.qanda.garnet.di

import com.tortario.qanda.data.membership.repository.GarnetRepositoryImpl
import com.tortario.qanda.data.membership.source.remote.GarnetRestApi
import com.tortario.qanda.domain.membership.repository.GarnetRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Coin gifts to teachers: the REST API and the repository over it. Installed in
 * SingletonComponent, so its bindings are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class GarnetModule {
    @Provides
    @Singleton
    fun provideGarnetRestApi(retrofit: Retrofit): GarnetRestApi = retrofit.create(GarnetRestApi::class.java)

    @Provides
    fun provideGarnetRepository(garnetRepositoryImpl: GarnetRepositoryImpl): GarnetRepository = garnetRepositoryImpl
}
