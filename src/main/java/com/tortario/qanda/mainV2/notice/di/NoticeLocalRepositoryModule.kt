package com.tortario.qanda.mainV2.notice.di

/**
 * Declares no members and no annotations.
 */
class NoticeLocalRepositoryModule
