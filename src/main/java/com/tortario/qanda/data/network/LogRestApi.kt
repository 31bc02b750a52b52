/*
 * Groups the log path endpoints. Device emails and register info are looked up by query map, and a
 * password change is posted as a form map. Teacher point logs use cursor paging. The university ID
 * card has a status read and a verification request, and a client debug name-value pair can be
 * posted.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.QueryParam
import com.tortario.domain.entity.membership.PointHistoryEntity
import com.tortario.domain.entity.registration.DeviceRegisterInfo
import com.tortario.domain.entity.user.UniversityIdCardLog
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface LogRestApi {
    /**
     * Each map entry becomes one query parameter; the body is parsed as a list of strings.
     */
    @GET("/api/v3/log/device/emails/")
    fun findEmails(@QueryMap map: Map<String, String>): Observable<ArrayList<String>>

    @GET("/api/v3/log/device/info/")
    fun getDeviceRegisterInfo(@QueryMap map: Map<String, String>): Observable<DeviceRegisterInfo>

    @FormUrlEncoded
    @POST("/api/v3/log/password/")
    fun changePassword(@FieldMap map: Map<String, String>): Completable

    @GET("/api/v3/log/teacher/")
    fun getTeacherPointLogs(@QueryMap params: QueryParam): Observable<Result<List<PointHistoryEntity>>>

    /**
     * Adds a cursor query to the plain teacher point log request.
     */
    @GET("/api/v3/log/teacher/")
    fun getTeacherPointLogs(@QueryMap params: QueryParam, @Query("cursor") cursor: String): Observable<Result<List<PointHistoryEntity>>>

    @GET("/api/v3/log/idcard/")
    fun getUniversityIdCardLog(): Single<UniversityIdCardLog>

    /**
     * Submits an image key for verification; only the key string is sent, not the image.
     */
    @FormUrlEncoded
    @POST("/api/v3/log/idcard/")
    fun requestVerify(@Field("image_key") image_key: String): Completable

    @FormUrlEncoded
    @POST("/api/v3/log/debug/client/")
    fun putDebugLog(@Field("name") name: String, @Field("value") value: String): Completable
}
