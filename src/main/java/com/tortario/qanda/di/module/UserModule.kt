/*
 * Dagger module that builds the user REST interface from the Retrofit instance qualified as
 * "retrofit", then the repository, paginators and profile binders that depend on it. Every
 * provider here is scoped @PerActivity, so within one activity component the repository and all
 * three paginators share one UserRestApi instance. The two binders also share one
 * UserRepositoryImpl. UserEntityMapper, TeacherSelectStatusPresenter and MeRepositoryImpl are not
 * provided in this module, so the component graph must supply them.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.model.mapper.UserEntityMapper
import com.tortario.qanda.data.network.UserRestApi
import com.tortario.qanda.data.paginator.LastActiveTeacherPaginator
import com.tortario.qanda.data.paginator.MyFavoriteStudentPaginator
import com.tortario.qanda.data.paginator.TeacherReviewedQuestionPaginator
import com.tortario.qanda.data.repositoryImpl.MeRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl
import com.tortario.qanda.di.PerActivity
import com.tortario.qanda.presenetation.teacher.ProfileBinder
import com.tortario.qanda.presenetation.teacher.TeacherProfileDialogBinder
import com.tortario.qanda.presenetation.teacher.TeacherSelectStatusPresenter

import dagger.Module
import dagger.Provides

import javax.inject.Named

import retrofit2.Retrofit

@Module
class UserModule {

    @PerActivity
    @Provides
    fun provideTeacherRestApi(@Named("retrofit") retrofit: Retrofit): UserRestApi =
        retrofit.create(UserRestApi::class.java)

    @PerActivity
    @Provides
    fun provideUserRepositoryImpl(userEntityMapper: UserEntityMapper, userRestApi: UserRestApi) = UserRepositoryImpl(userEntityMapper, userRestApi)

    /**
     * The constructor takes the api first and the mapper second, the reverse of this method's
     * parameter order.
     */
    @PerActivity
    @Provides
    fun provideLastActiveTeacherPaginator(userEntityMapper: UserEntityMapper, userRestApi: UserRestApi) = LastActiveTeacherPaginator(userRestApi, userEntityMapper)

    @PerActivity
    @Provides
    fun provideMyFavoriteStudentPaginator(userRestApi: UserRestApi) = MyFavoriteStudentPaginator(userRestApi)

    @PerActivity
    @Provides
    fun provideProfileBinder(userRepository: UserRepositoryImpl, teacherSelectStatusPresenter: TeacherSelectStatusPresenter, meRepository: MeRepositoryImpl) =
            ProfileBinder(userRepository, teacherSelectStatusPresenter, meRepository)

    /**
     * The ProfileBinder passed in is the same scoped instance that provideProfileBinder returns to
     * other injectors in this activity.
     */
    @PerActivity
    @Provides
    fun provideTeacherProfileDialogBinder(userRepository: UserRepositoryImpl, profileBinder: ProfileBinder) =
            TeacherProfileDialogBinder(userRepository, profileBinder)

    @PerActivity
    @Provides
    fun provideTeacherReviewedQuestionPaginator(teacherRestApi: UserRestApi) = TeacherReviewedQuestionPaginator(teacherRestApi)
}
