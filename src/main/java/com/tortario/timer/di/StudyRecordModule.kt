/*
 * Provides the study record repository as an app-wide singleton, backed by a Retrofit-generated
 * API.
 */
package com.tortario.timer.di

import com.tortario.timer.data.api.StudyRecordApi
import com.tortario.timer.data.repository.StudyRecordRepositoryImp
import com.tortario.timer.domain.repository.StudyRecordRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import javax.inject.Singleton

/**
 * The study record's API and repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class StudyRecordModule {
    @Provides
    @Singleton
    fun provideStudyRecordApi(retrofit: Retrofit): StudyRecordApi = retrofit.create(StudyRecordApi::class.java)

    /**
     * The repository gets only the API, with no DAO or LocalStore.
     */
    @Provides
    @Singleton
    fun provideStudyRecordRepository(studyRecordApi: StudyRecordApi): StudyRecordRepository =
        StudyRecordRepositoryImp(studyRecordApi)
}
