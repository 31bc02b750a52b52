/*
 * Binds the school exam data layer into the singleton Hilt graph. Retrofit builds the two REST
 * interfaces, which feed the exam repository, while the OMR repository wraps the database
 * singleton from SchoolExamDatabaseModule. None of these providers carries a scope annotation, so
 * Dagger builds a new instance for each injection request.
 */
package com.tortario.qanda.schoolexam.di

import com.tortario.qanda.data.schoolexam.repository.OmrAnswerRepositoryImpl
import com.tortario.qanda.data.schoolexam.repository.SchoolExamRepositoryImpl
import com.tortario.qanda.data.schoolexam.source.local.OmrAnswerDatabase
import com.tortario.qanda.data.schoolexam.source.remote.PdfDownloadRestApi
import com.tortario.qanda.data.schoolexam.source.remote.SchoolExamRestApi
import com.tortario.qanda.domain.schoolexam.repository.OmrAnswerRepository
import com.tortario.qanda.domain.schoolexam.repository.SchoolExamRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The school exam's APIs and repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
class SchoolExamModule {

    /**
     * Each API is created from whatever Retrofit the graph injects, so it uses that instance's
     * base URL, client and converters.
     */
    @Provides
    fun provideSchoolExamRestApi(retrofit: Retrofit): SchoolExamRestApi = retrofit.create(SchoolExamRestApi::class.java)

    @Provides
    fun providePdfDownloadRestApi(retrofit: Retrofit): PdfDownloadRestApi = retrofit.create(PdfDownloadRestApi::class.java)

    /**
     * The repository gets both APIs: one for exam data and one for PDF downloads.
     */
    @Provides
    fun provideSchoolExamRepository(
        schoolExamRestApi: SchoolExamRestApi,
        pdfDownloadRestApi: PdfDownloadRestApi,
    ): SchoolExamRepository = SchoolExamRepositoryImpl(schoolExamRestApi, pdfDownloadRestApi)

    /**
     * The repository receives the whole database rather than a single DAO.
     */
    @Provides
    fun provideOmrAnswerRepository(omrAnswerDatabase: OmrAnswerDatabase): OmrAnswerRepository =
        OmrAnswerRepositoryImpl(omrAnswerDatabase)
}
