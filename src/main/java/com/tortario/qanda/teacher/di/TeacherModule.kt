package com.tortario.qanda.teacher.di

import com.tortario.qanda.data.teacher.repository.SelectStatusRepositoryImpl
import com.tortario.qanda.data.teacher.repository.TeacherRepositoryImpl
import com.tortario.qanda.data.teacher.source.remote.SelectTeacherRestApi
import com.tortario.qanda.data.teacher.source.remote.TeacherRestApi
import com.tortario.qanda.domain.teacher.repository.SelectStatusRepository
import com.tortario.qanda.domain.teacher.repository.TeacherRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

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

    /** The liked and rejected teachers: their API answers RxJava 3 types, so its Retrofit adds that call adapter. */
    @Provides
    fun provideSelectStatusRepository(retrofit: Retrofit): SelectStatusRepository = SelectStatusRepositoryImpl(
        retrofit.newBuilder().addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
            .create(SelectTeacherRestApi::class.java)
    )
}
