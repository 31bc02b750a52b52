package com.tortario.qanda.schoolexam.di

import com.tortario.qanda.data.schoolexam.repository.SchoolExamRepositoryImpl
import com.tortario.qanda.data.schoolexam.source.remote.PdfDownloadRestApi
import com.tortario.qanda.data.schoolexam.source.remote.SchoolExamRestApi
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The school exam's APIs and repository (its OMR answer repository, provideOmrAnswerRepository, is not built).
 */
@Module
@InstallIn(SingletonComponent::class)
class SchoolExamModule {

    @Provides
    fun provideSchoolExamRestApi(retrofit: Retrofit): SchoolExamRestApi = retrofit.create(SchoolExamRestApi::class.java)

    @Provides
    fun providePdfDownloadRestApi(retrofit: Retrofit): PdfDownloadRestApi = retrofit.create(PdfDownloadRestApi::class.java)

    @Provides
    fun provideSchoolExamRepository(
        schoolExamRestApi: SchoolExamRestApi,
        pdfDownloadRestApi: PdfDownloadRestApi,
    ): SchoolExamRepository = SchoolExamRepositoryImpl(schoolExamRestApi, pdfDownloadRestApi)
}
