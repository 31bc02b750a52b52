/*
 * Declares Retrofit calls for the user count, withdrawal reasons and camera sample data, each
 * returning an unexecuted Call.
 */
package com.tortario.qanda.data.account.source.remote

import com.tortario.qanda.domain.account.model.UserCount
import com.tortario.qanda.domain.account.model.WithdrawalReason
import com.tortario.qanda.domain.common.model.CameraSample

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Query

interface UserApi {
    @GET("/api/v3/future/social/etc/user_count/")
    fun getUserCount(): Call<UserCount>

    @GET("/api/v3/user/withdrawal_reason/")
    fun getWithdrawalReasons(): Call<List<WithdrawalReason>>

    /**
     * version is added as a query, so 2 requests camera_example/?version=2.
     */
    @GET("/api/v3/tutorial/camera_example/")
    fun getCameraSampleData(
        @Query("version") version: Int
    ): Call<CameraSample>
}
