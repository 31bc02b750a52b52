/*
 * Declares the data operations for notices and event notices: single-item suspend lookups, a
 * synchronous enabled check, paged streams for lists, and writes for event applications and their
 * logs.
 */
package com.tortario.qanda.domain.notice.repository

import com.tortario.qanda.domain.notice.model.EventApplyLog
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.notice.model.HiddenNotice
import com.tortario.qanda.domain.notice.model.Notice

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow

interface NoticeEventRepository {
    fun isEventNoticeEnabled(): Boolean
    suspend fun getNotice(id: Int): Notice
    suspend fun getHiddenNotices(key: String): HiddenNotice
    suspend fun submitEventApply(eventNoticeId: Int, imageKeys: HashMap<String, String>)
    suspend fun getEventNotice(id: Int): EventNotice

    suspend fun getUnreadNoticeCount(): Int
    /**
     * Returns a Flow of PagingData rather than suspending, so pages load as the stream is
     * collected.
     */
    fun observeNotices(): Flow<PagingData<Notice>>

    suspend fun saveEventApplyLog(parentId: Int, params: HashMap<String, String>)
    /**
     * Takes the id of an existing log, while saveEventApplyLog takes a parent id.
     */
    suspend fun updateEventApplyLog(logId: Int, params: HashMap<String, String>)

    fun observeEventNotices(): Flow<PagingData<EventNotice>>
    fun observeEventApplyLogs(): Flow<PagingData<EventApplyLog>>
}
