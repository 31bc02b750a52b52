/*
 * Declares the Retrofit endpoint that posts a notice view log request and expects no response
 * body.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice.network

import noticerequest.NoticeViewLogRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface NoticeApi {

    @POST("ad-service/noticeAds/view/")
    fun loggingView(
        @Body request: NoticeViewLogRequest
    ): Call<Unit>
}
