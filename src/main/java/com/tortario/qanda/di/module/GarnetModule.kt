/*
 * Builds GarnetRestApi from the Retrofit named "retrofit" and wraps it in GarnetRepositoryImpl.
 * Both bindings are PerActivity-scoped, so Dagger creates each once per scoped component and
 * reuses it there.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.GarnetRestApi
import com.tortario.qanda.data.repositoryImpl.GarnetRepositoryImpl
import com.tortario.qanda.di.PerActivity

import dagger.Module
import dagger.Provides

import javax.inject.Named

import retrofit2.Retrofit

@Module
class GarnetModule {

    @Provides
    @PerActivity
    fun provideGarnetRestApi(@Named("retrofit") retrofit: Retrofit): GarnetRestApi {
        return retrofit.create(GarnetRestApi::class.java)
    }


    @Provides
    @PerActivity
    fun provideGarnetRepositoryImpl(garnetRestApi: GarnetRestApi): GarnetRepositoryImpl {
        return GarnetRepositoryImpl(garnetRestApi)
    }

}
