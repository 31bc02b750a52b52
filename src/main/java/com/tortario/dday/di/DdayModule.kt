/*
 * Creates one app-wide D-day API from the injected Retrofit instance and one repository wrapping
 * that API. Hilt resolves the API first because the repository needs it.
 */
package com.tortario.dday.di

import com.tortario.qanda.data.dday.repository.DdayRepositoryImpl
import com.tortario.qanda.data.dday.source.remote.DdayApi
import com.tortario.qanda.domain.dday.repository.DdayRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The D-day screens' server API and its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class DdayModule {
    @Provides
    @Singleton
    fun provideDdayApi(retrofit: Retrofit): DdayApi = retrofit.create(DdayApi::class.java)

    /**
     * Every injection of the repository shares this single instance and its single API.
     */
    @Provides
    @Singleton
    fun provideDdayRepository(ddayApi: DdayApi): DdayRepository = DdayRepositoryImpl(ddayApi)
}
