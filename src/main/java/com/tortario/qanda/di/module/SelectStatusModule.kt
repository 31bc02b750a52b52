/*
 * Wires a three-step chain for one activity scope: a REST proxy from the "retrofit" instance feeds
 * SelectStatusRepositoryImpl, which in turn feeds TeacherSelectStatusPresenter. Because all three
 * are @PerActivity, everything injected within that activity shares one presenter and one
 * repository.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.SelectTeacherRestApi
import com.tortario.qanda.data.repositoryImpl.SelectStatusRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl
import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.presenetation.teacher.TeacherSelectStatusPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class SelectStatusModule {
    @PerActivity
    @Provides
    fun provideSelectTeacherRestApi(@Named("retrofit") retrofit: Retrofit): SelectTeacherRestApi {
        return retrofit.create(SelectTeacherRestApi::class.java)
    }

    @PerActivity
    @Provides
    fun provideSelectTeacherRepositoryImpl(selectTeacherRestApi: SelectTeacherRestApi, userRepository: UserRepositoryImpl): SelectStatusRepositoryImpl {
        return SelectStatusRepositoryImpl(selectTeacherRestApi, userRepository)
    }

    @PerActivity
    @Provides
    fun provideTeacherSelectStatusPresenter(selectStatusRepository: SelectStatusRepositoryImpl): TeacherSelectStatusPresenter {
        return TeacherSelectStatusPresenter(selectStatusRepository)
    }
}
