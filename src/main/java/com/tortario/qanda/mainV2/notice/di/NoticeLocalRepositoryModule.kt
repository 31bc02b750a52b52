/*
 * Hilt module in the singleton component that binds the NoticeLocalRepository interface to
 * NoticeLocalRepositoryImpl.
 */
package com.tortario.qanda.mainV2.notice.di

import com.tortario.qanda.data.notice.repository.NoticeLocalRepositoryImpl
import com.tortario.qanda.domain.notice.repository.NoticeLocalRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The notices' local store (hidden home notices, the dialog swipe hint).
 */
@Module
@InstallIn(SingletonComponent::class)
class NoticeLocalRepositoryModule {
    /**
     * Unscoped, so Hilt supplies whatever HistoryRepositoryImpl-style injection of
     * NoticeLocalRepositoryImpl yields each time it is requested.
     */
    @Provides
    fun providerNoticeLocalRepository(
        noticeLocalRepositoryImpl: NoticeLocalRepositoryImpl
    ): NoticeLocalRepository = noticeLocalRepositoryImpl
}
