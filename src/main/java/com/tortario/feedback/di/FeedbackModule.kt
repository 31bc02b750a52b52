/*
 * Hilt module in the singleton component that builds FeedbackRestApi from the shared Retrofit
 * instance and wraps it in FeedbackRepositoryImpl, each created once.
 */
package com.tortario.feedback.di

import com.tortario.qanda.data.feedback.repository.FeedbackRepositoryImpl
import com.tortario.qanda.data.feedback.source.remote.FeedbackRestApi
import com.tortario.qanda.domain.feedback.repository.FeedbackRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The feedback screen's server API and its repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class FeedbackModule {
    /**
     * Retrofit generates the implementation from the interface's annotations.
     */
    @Provides
    @Singleton
    fun provideFeedbackRestApi(retrofit: Retrofit): FeedbackRestApi =
        retrofit.create(FeedbackRestApi::class.java)

    /**
     * Receives the singleton from provideFeedbackRestApi, so the repository shares that API
     * instance.
     */
    @Provides
    @Singleton
    fun provideFeedbackRepository(feedbackRestApi: FeedbackRestApi): FeedbackRepository =
        FeedbackRepositoryImpl(feedbackRestApi)
}
