/*
 * Hilt bindings for the scanner in the singleton component. The school exam API is built from the
 * injected Retrofit instance, and the nested Binder maps ScannerRepository to
 * ScannerRepositoryImpl.
 */
package com.tortario.scanner.inject

import com.tortario.qanda.data.schoolexam.source.remote.SchoolExamApi
import com.tortario.scanner.data.repository.ScannerRepositoryImpl
import com.tortario.scanner.domain.repository.ScannerRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The scanner's school exam API and its repository binding (in Binder).
 */
@Module
@InstallIn(SingletonComponent::class)
object ScannerModule {

    /**
     * Unscoped, so each injection calls retrofit.create again.
     */
    @Provides
    fun provideSchoolExamApi(retrofit: Retrofit): SchoolExamApi = retrofit.create(SchoolExamApi::class.java)

    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        @Binds
        fun bindScannerRepository(impl: ScannerRepositoryImpl): ScannerRepository
    }
}
