/*
 * Hilt bindings that make notice and event access available app-wide.
 */
package com.tortario.di

import com.tortario.qanda.data.notice.repository.NoticeEventRepositoryImpl
import com.tortario.qanda.data.notice.source.remote.NoticeEventRestApi
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Notices and events: their REST API and repository.
 */
@Module
@InstallIn(SingletonComponent::class)
class NoticeEventModule {
    /**
     * One API instance is built from the injected Retrofit and reused for the singleton
     * component's lifetime.
     */
    @Provides
    @Singleton
    fun provideNoticeEventRestApi(retrofit: Retrofit): NoticeEventRestApi =
        retrofit.create(NoticeEventRestApi::class.java)

    /**
     * Unscoped: each request for NoticeEventRepository gets whatever NoticeEventRepositoryImpl
     * Hilt supplies, a new one unless that class carries its own scope.
     */
    @Provides
    fun provideNoticeEventRepositoryImpl(noticeEventRepositoryImpl: NoticeEventRepositoryImpl): NoticeEventRepository =
        noticeEventRepositoryImpl
}
