/*
 * Gives Hilt, app-wide, one shared Retrofit proxy for the quiz widget API and binds the quiz
 * widget repository interface to its implementation. The binding adds no scope, so whether the
 * repository is shared depends on the implementation's own scope.
 */
package com.tortario.qanda.mainV2.di

import com.tortario.qanda.data.home.repository.QuizWidgetRepositoryImpl
import com.tortario.qanda.data.home.source.remote.QuizWidgetApi
import com.tortario.qanda.domain.home.repository.QuizWidgetRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The home quiz widget: its API and the repository that submits answers.
 */
@Module
@InstallIn(SingletonComponent::class)
class QuizWidgetModule {
    @Provides
    @Singleton
    fun provideQuizWidgetApi(retrofit: Retrofit): QuizWidgetApi = retrofit.create(QuizWidgetApi::class.java)

    @Provides
    internal fun provideQuizWidgetRepository(quizWidgetRepositoryImpl: QuizWidgetRepositoryImpl): QuizWidgetRepository =
        quizWidgetRepositoryImpl
}
