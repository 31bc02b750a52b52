package com.tortario.qanda.chat.di

import com.tortario.qanda.data.feed.repository.FeedRepositoryImpl
import com.tortario.qanda.data.feed.source.remote.FeedRestApi
import com.tortario.qanda.domain.feed.repository.FeedRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The chat screens' feed: the completed chat reads and rates the question's feed through
 * FeedRepository.
 */
@Module
@InstallIn(SingletonComponent::class)
class ChatModule {
    @Provides
    @Singleton
    fun provideFeedRestApi(retrofit: Retrofit): FeedRestApi = retrofit.create(FeedRestApi::class.java)

    @Provides
    @Singleton
    fun provideFeedRepository(feedRestApi: FeedRestApi): FeedRepository = FeedRepositoryImpl(feedRestApi)
}
