/*
 * Wires the academy data layer into Hilt's singleton component. Retrofit builds a single
 * AcademyApi, and any request for AcademyRepository receives AcademyRepositoryImpl.
 */
package com.tortario.qanda.academy.di

import com.tortario.qanda.data.academy.repository.AcademyRepositoryImpl
import com.tortario.qanda.data.academy.source.remote.AcademyApi
import com.tortario.qanda.domain.academy.repository.AcademyRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The academy API, and (in Binder) the academy repository bound to its implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
class AcademyModule {

    /**
     * Singleton scope shares one Retrofit-generated client for the whole app.
     */
    @Provides
    @Singleton
    fun provideAcademyApi(retrofit: Retrofit): AcademyApi = retrofit.create(AcademyApi::class.java)

    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        // @Binds requires an abstract function, so it lives in the nested interface next to the
        // concrete provider class.
        @Binds
        fun bindAcademyRepository(academyRepositoryImpl: AcademyRepositoryImpl): AcademyRepository
    }
}
