/*
 * Provides the question API and repository for one activity scope. The API is built on the
 * intercepted "retrofit" client, and the repository also depends on UserRepositoryImpl.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.QuestionRestApi
import com.tortario.qanda.data.repositoryImpl.QuestionRepositoryImpl
import com.tortario.qanda.data.repositoryImpl.UserRepositoryImpl
import com.tortario.qanda.di.PerActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class QuestionModule {
    @PerActivity
    @Provides
    fun provideQuestionRestApi(@Named("retrofit") retrofit: Retrofit): QuestionRestApi {
        return retrofit.create(QuestionRestApi::class.java)
    }

    @PerActivity
    @Provides
    fun provideQuestionDataFactory(questionRestApi: QuestionRestApi, userRepository: UserRepositoryImpl): QuestionRepositoryImpl {
        return QuestionRepositoryImpl(questionRestApi, userRepository)
    }
}
