/*
 * Holds a NoticeLocalRepository for injection but declares no operations of its own.
 */
package com.tortario.qanda.domain.notice.usecase

import com.tortario.qanda.domain.notice.repository.NoticeLocalRepository
import javax.inject.Inject

class GetNoticeEnableUseCase @Inject constructor(val noticeLocalRepository: NoticeLocalRepository)
