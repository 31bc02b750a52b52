/*
 * Builds a notice view log request from a notice ad result and hands it to the remote repository
 * on the IO dispatcher. A result with a notice yields a success entry with its banner id and size.
 * A result without one yields a failed entry carrying the error code, with the other fields set to
 * EMPTY_VALUE.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import noticerepository.NoticeRemoteRepository
import noticerequest.NoticeViewLogRequest
import noticeresult.NoticeAdResult

class NoticeViewLoggingUseCase(
    private val noticeRemoteRepository: NoticeRemoteRepository
) {
    /**
     * The whole build-and-send step runs on Dispatchers.IO, and the result is whatever logView
     * returns.
     */
    suspend fun suspendExecute(
        noticeAdResult: NoticeAdResult
    ) = withContext(Dispatchers.IO) {
        val notice = noticeAdResult.notice
        // Without a notice the view is logged as a failure carrying the error code
        val request = if (notice == null) {
            NoticeViewLogRequest(
                bannerId = EMPTY_VALUE,
                adType = AD_TYPE_FAIL,
                errCd = noticeAdResult.errorCode.toString(),
                sizeNum = EMPTY_VALUE
            )
        } else {
            val ad = notice.ad
            NoticeViewLogRequest(
                bannerId = ad.bannerId.toString(),
                adType = AD_TYPE_SUCCESS,
                errCd = EMPTY_VALUE,
                sizeNum = ad.sizeNum.toString()
            )
        }
        noticeRemoteRepository.logView(
            request = request
        )
    }

    private companion object {
        const val AD_TYPE_SUCCESS = "success"
        const val AD_TYPE_FAIL = "failed"
        /**
         * Fields with no value carry this literal text rather than a null reference.
         */
        const val EMPTY_VALUE = "null"
    }
}
