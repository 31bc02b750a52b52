/*
 * Declares two form-encoded POST calls to paths outside /api. registerDevice describes the device
 * and app, and login submits member credentials together with a req_key. Both results are wrapped
 * in Result, so HTTP failures can be inspected as values.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.registration.MegaStudyDeviceRegistrationResult
import com.tortario.domain.entity.registration.MegaStudyLoginResult
import io.reactivex.Observable
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MegaStudyRestApi {
    @FormUrlEncoded
    @POST("/mobile/app_auth/main/app_req_start.asp")
    fun registerDevice(
        @Field("app_key") appKey: String,
        @Field("deviceid") deviceId: String,
        @Field("model_nm") modelNm: String,
        @Field("os_nm") osNm: String,
        @Field("os_ver") osVer: Int,
        @Field("app_ver") appVer: Int
    ): Observable<Result<MegaStudyDeviceRegistrationResult>>

    @FormUrlEncoded
    @POST("/mobile/app_auth/main/app_req_submit.asp")
    fun login(
        @Field("req_key") reqKey: String,
        @Field("mem_id") memId: String,
        @Field("mem_pwd") memPwd: String,
        @Field("auto_login_flg") autoLogin: Int
    ): Observable<Result<MegaStudyLoginResult>>
}
