/*
 * Binds the teacher feed API and its repository without a scope, so each injection builds a new
 * repository around a new API instance. The API takes its base URL, converter and call adapter
 * from whatever Retrofit the singleton graph provides.
 */
package com.tortario.qanda.mainV2.mainFeed.teacherContent.di

import com.tortario.qanda.data.teachercontent.repository.TeacherContentRepositoryImpl
import com.tortario.qanda.data.teachercontent.source.remote.TeacherContentApi
import com.tortario.qanda.domain.teachercontent.repository.TeacherContentRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The teacher feed's REST service on the app's Retrofit, and its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class TeacherContentModule {
    /**
     * The injected Retrofit is used as is and is not rebuilt with other settings.
     */
    @Provides
    fun provideTeacherContentApi(retrofit: Retrofit): TeacherContentApi =
        retrofit.create(TeacherContentApi::class.java)

    @Provides
    fun provideTeacherContentRepository(teacherContentApi: TeacherContentApi): TeacherContentRepository =
        TeacherContentRepositoryImpl(teacherContentApi)
}
