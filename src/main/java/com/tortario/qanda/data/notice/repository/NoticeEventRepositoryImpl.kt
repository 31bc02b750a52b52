/*
 * Serves notices, event notices and event apply logs to the domain layer, mostly by forwarding to
 * a Retrofit API. Lists go through Paging 3 pagers that each build a fresh paging source over the
 * shared API. Single items and submissions suspend on Retrofit calls. The override methods
 * delegate to the public helpers instead of calling the API directly. The event-notice flag reads
 * only the local repository and makes no network call.
 */
package com.tortario.qanda.data.notice.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.tortario.qanda.data.notice.source.remote.EventLogPagingSource
import com.tortario.qanda.data.notice.source.remote.EventNoticePagingSource
import com.tortario.qanda.data.notice.source.remote.NoticeEventRestApi
import com.tortario.qanda.data.notice.source.remote.StudentNoticePagingSource
import com.tortario.qanda.domain.advertisement.common.repository.LocalRepository
import com.tortario.qanda.domain.notice.model.EventApplyLog
import com.tortario.qanda.domain.notice.model.EventNotice
import com.tortario.qanda.domain.notice.model.HiddenNotice
import com.tortario.qanda.domain.notice.model.Notice
import com.tortario.qanda.domain.notice.repository.NoticeEventRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import retrofit2.await

class NoticeEventRepositoryImpl @Inject constructor(
    private val noticeEventRestApi: NoticeEventRestApi,
    private val localRepository: LocalRepository
) : NoticeEventRepository {

    fun getStudentNoticeEventStream(): Flow<PagingData<Notice>> {
        // Each call builds a separate Pager, so different returned flows share no pages. The
        // factory runs again on every invalidation and gives a new source each time, with ten
        // items per page.
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                StudentNoticePagingSource(noticeEventRestApi)
            }
        ).flow
    }

    fun getEventNoticeStream(): Flow<PagingData<EventNotice>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                EventNoticePagingSource(noticeEventRestApi)
            }
        ).flow
    }

    fun getEventLogStream(): Flow<PagingData<EventApplyLog>> {
        return Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = {
                EventLogPagingSource(noticeEventRestApi)
            }
        ).flow
    }

    override suspend fun getNotice(id: Int): Notice {
        // await suspends until the call finishes and throws if the request fails or the response
        // is unsuccessful, so errors reach the caller as exceptions.
        return noticeEventRestApi.getStudentNotice(id).await()
    }

    override suspend fun getHiddenNotices(key: String): HiddenNotice =
        noticeEventRestApi.getHiddenNotices(key).await()

    override suspend fun getEventNotice(id: Int): EventNotice {
        return noticeEventRestApi.getStudentEventNotice(id).await()
    }

    /**
     * The image keys are sent as the answer map of the apply request.
     */
    override suspend fun submitEventApply(eventNoticeId: Int, imageKeys: HashMap<String, String>) =
        saveEventNotices(eventNoticeId, imageKeys)

    suspend fun saveEventNotices(eventChoiceId: Int, answer: HashMap<String, String>) {
        noticeEventRestApi.applyStudentEventNotices(eventChoiceId, answer).await()
    }

    override suspend fun saveEventApplyLog(eventId: Int, eventLog: HashMap<String, String>) {
        noticeEventRestApi.applyStudentEventAdditionalInfo(eventId, eventLog).await()
    }

    suspend fun getLessonEconomizeCost(): Int {
        return noticeEventRestApi.getLessonEconomizeCost().await().amount
    }

    override fun isEventNoticeEnabled(): Boolean {
        // An enabled ad flag wins, so the result is true only when ads are disabled and one has
        // already been shown.
        if (localRepository.isAdShowEnabled()) return false
        return localRepository.hasShownAd()
    }

    override fun observeNotices(): Flow<PagingData<Notice>> = getStudentNoticeEventStream()

    override fun observeEventNotices(): Flow<PagingData<EventNotice>> = getEventNoticeStream()

    override fun observeEventApplyLogs(): Flow<PagingData<EventApplyLog>> = getEventLogStream()

    /**
     * The count is the amount field of the lesson-economize-cost response.
     */
    override suspend fun getUnreadNoticeCount(): Int = getLessonEconomizeCost()

    override suspend fun updateEventApplyLog(logId: Int, params: HashMap<String, String>) =
        saveEventApplyLog(logId, params)
}
