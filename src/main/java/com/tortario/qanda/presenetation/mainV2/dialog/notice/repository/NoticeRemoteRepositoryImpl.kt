/*
 * Sends a notice view log through NoticeApi and awaits the Retrofit call, suspending until it
 * completes.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice.repository

import com.tortario.qanda.presenetation.mainV2.dialog.notice.network.NoticeApi
import errorreport.ErrorReporter
import noticerepository.NoticeRemoteRepository
import noticerequest.NoticeViewLogRequest
import retrofit2.await

class NoticeRemoteRepositoryImpl(
    private val noticeApi: NoticeApi
) : NoticeRemoteRepository {
    override suspend fun logView(request: NoticeViewLogRequest) {
        // Any failure thrown by the call is caught here and reported, so logView returns normally
        // either way.
        runCatching {
            noticeApi.loggingView(request).await()
        }.onFailure {
            ErrorReporter.report(it)
        }
    }
}
