/*
 * Registers or updates this Android device's FCM registration id on the server, sending device id
 * and registration id as form fields.
 */
package com.tortario.qanda.data.network

import io.reactivex.Completable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface DeviceRestApi {
    @FormUrlEncoded
    @POST("/api/v3/device/fcm/create_or_update_android/")
    fun postFcm(@Field("dev_id") device_id: String, @Field("reg_id") registration_id: String): Completable
}
