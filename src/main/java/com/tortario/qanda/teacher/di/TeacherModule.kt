package com.tortario.qanda.teacher.di

import com.tortario.qanda.data.teacher.repository.TeacherRepositoryImpl
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The teacher profile: its REST API and the repository over it. Installed in SingletonComponent,
 * so its bindings are app-wide.
 */
@Module
@InstallIn(SingletonComponent::class)
class TeacherModule {
    @Provides
    @Singleton
    fun provideTeacherRestApi(retrofit: Retrofit): TeacherRestApi = retrofit.create(TeacherRestApi::class.java)

    @Provides
    fun provideTeacherRepository(api: TeacherRestApi): TeacherRepository = TeacherRepositoryImpl(api)
}
