/*
 * Loads notices from the repository; any exception thrown there is logged and turned into an empty
 * list, so this call does not rethrow it.
 */
package com.tortario.qanda.domain.notice.usecase

import com.tortario.qanda.domain.common.usecase.CoroutinesUseCase
import com.tortario.qanda.domain.log.Logger
import com.tortario.qanda.domain.notice.model.AdNotice
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import ql.k_2

class GetNoticeUseCase(
    private val noticeEventRepository: NoticeEventRepository,
    private val logger: Logger
) : CoroutinesUseCase<k_2, List<AdNotice>> {
    /**
     * The value argument is not read; the result depends only on the repository.
     */
    override suspend fun suspendExecute(value: k_2): List<AdNotice> {
        return runCatching {
            noticeEventRepository.getNotices()
        }.onFailure {
            logger.logError(it)
        }.getOrElse {
            emptyList()
        }
    }
}
