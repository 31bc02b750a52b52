/*
 * Creates the QnA and curriculum REST APIs once each from the injected Retrofit. A nested binding
 * module maps QnaRepository to QnaRepositoryImpl. The APIs are singletons, while the repository
 * binding carries no scope of its own.
 */
package com.tortario.qanda.common.di

import com.tortario.qanda.data.qna.repository.QnaRepositoryImpl
import com.tortario.qanda.data.qna.source.remote.CurriculumRestApi
import com.tortario.qanda.data.qna.source.remote.QnaRestApi
import com.tortario.qanda.domain.qna.repository.QnaRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class QnaModule {
    @Provides
    @Singleton
    fun provideQnaRestApi(retrofit: Retrofit): QnaRestApi = retrofit.create(QnaRestApi::class.java)

    @Provides
    @Singleton
    fun provideCurriculumRestApi(retrofit: Retrofit): CurriculumRestApi = retrofit.create(CurriculumRestApi::class.java)

    /**
     * The QnA repositories bound to their implementations.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        // For this binding to resolve, Hilt must be able to construct QnaRepositoryImpl through an
        // injectable constructor.
        @Binds
        fun bindQnaRepository(qnaRepositoryImpl: QnaRepositoryImpl): QnaRepository
    }
}
