/*
 * Loads notice events unless they are flagged as dismissed; dismissal and repository failures both
 * yield an empty list.
 */
package com.tortario.qanda.domain.usecase.popup

import app.core.domain.repository.NoticeEventRepository
import com.tortario.domain.entity.NoticeEvent

class GetNoticeUseCase(
    private val noticeEventRepository: NoticeEventRepository
) {

    /**
     * Set from outside; once true, every later call skips the repository.
     */
    var noticeDismissed = false

    suspend fun suspendExecute() : List<NoticeEvent> {
        return if (noticeDismissed) {
            listOf()
        } else {
            try {
                noticeEventRepository.getNotices()
            } catch (e: Throwable) {
                listOf()
            }
        }

    }
}
