package com.tortario.qanda.domain.notice.usecase

import com.tortario.qanda.domain.notice.repository.NoticeLocalRepository

/**
 * Wraps NoticeLocalRepository, which reports through isNoticeEnabled whether notices are on.
 */
class GetNoticeEnableUseCase(private val noticeLocalRepository: NoticeLocalRepository)
