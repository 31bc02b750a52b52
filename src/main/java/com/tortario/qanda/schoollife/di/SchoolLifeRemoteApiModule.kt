/*
 * Hilt module in the singleton component that supplies the school-life API and repositories. The
 * API comes from the shared Retrofit instance. The nested interface binds each domain repository
 * interface to its data-layer implementation, so injecting SchoolLifeRepository or
 * SchoolLifeConfigRepository yields the Impl classes.
 */
package com.tortario.qanda.schoollife.di

import com.tortario.qanda.data.schoollife.repository.SchoolLifeConfigRepositoryImpl
import com.tortario.qanda.data.schoollife.repository.SchoolLifeRepositoryImpl
import com.tortario.qanda.data.schoollife.source.remote.SchoolLifeApi
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeConfigRepository
import com.tortario.qanda.domain.schoollife.repository.SchoolLifeRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class SchoolLifeRemoteApiModule {
    @Provides
    @Singleton
    fun provideSchoolLifeApi(retrofit: Retrofit): SchoolLifeApi = retrofit.create(SchoolLifeApi::class.java)

    /**
     * The school-life repositories bound to their implementations.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        // @Binds has no body, so the Impl class must itself be injectable for this binding to
        // resolve.
        @Binds
        fun bindSchoolLifeRepository(schoolLifeRepositoryImpl: SchoolLifeRepositoryImpl): SchoolLifeRepository

        @Binds
        fun bindSchoolLifeConfigRepository(
            schoolLifeConfigRepositoryImpl: SchoolLifeConfigRepositoryImpl
        ): SchoolLifeConfigRepository
    }
}
