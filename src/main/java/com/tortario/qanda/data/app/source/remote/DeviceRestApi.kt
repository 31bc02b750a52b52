/*
 * Posts a device ID and a push registration ID as form fields to create or update this Android
 * device's messaging registration.
 */
package com.tortario.qanda.data.app.source.remote

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeviceRestApi {
    @FormUrlEncoded
    @POST("/api/v3/device/fcm/create_or_update_android/")
    fun postFcm(
        @Field("dev_id") devId: String,
        @Field("reg_id") regId: String,
    ): Call<Unit>
}
