package com.tortario.qanda.domain.notice.repository

import com.tortario.qanda.domain.notice.model.EventApplyLog
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.notice.model.Notice

import f6.b0_2

import tt.c_2

interface NoticeEventRepository {
    fun isEventNoticeEnabled(): Boolean
    suspend fun getNotice(id: Int): Notice
    suspend fun getEventNotice(id: Int): EventNotice

    suspend fun getUnreadNoticeCount(): Int
    fun observeNotices(): c_2<b0_2<Notice>>

    /**
     * Saving is keyed by parentId, and updating by the log's own logId. Both take string-only
     * params.
     */
    suspend fun saveEventApplyLog(parentId: Int, params: HashMap<String, String>)
    suspend fun updateEventApplyLog(logId: Int, params: HashMap<String, String>)

    /**
     * Like observeNotices, these return streams of lists, not one-off fetches.
     */
    fun observeEventNotices(): c_2<b0_2<EventNotice>>
    fun observeEventApplyLogs(): c_2<b0_2<EventApplyLog>>
}
