/*
 * Declares the Retrofit endpoints for the signed-in user's own profile, environment data,
 * configuration, statistics and account withdrawal. Updates send form fields and return
 * Completable, which only signals success or failure and ignores any body.
 */
package com.tortario.qanda.data.network

import com.google.gson.JsonObject
import com.tortario.domain.entity.registration.WithDrawalReason
import com.tortario.domain.entity.user.Me
import com.tortario.domain.entity.user.MeConfiguration
import com.tortario.domain.entity.user.MeStatistics
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.adapter.rxjava2.Result
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface MeRestApi {
    @FormUrlEncoded
    @PUT("/api/v3/user/me/")
    fun updateProfile(@FieldMap fields: Map<String, String>): Completable

    @FormUrlEncoded
    @PUT("/api/v3/user/me/teacher_profile/")
    fun updateTeacherProfile(@FieldMap fields: Map<String, String>): Completable

    /**
     * Uses the same PUT path as updateTeacherProfile but sends only this one field and keeps the
     * response body.
     */
    @FormUrlEncoded
    @PUT("/api/v3/user/me/teacher_profile/")
    fun updateCurricularGarnet(@Field("curricular_garnet") curricularGarnetId: Int): Observable<JSONObject>

    @GET("/api/v3/user/environment/me/")
    fun getEnvironmentData(@Query("keys") keys: String): Observable<JsonObject>

    /**
     * Each entry of fields becomes one form field, with the key as its name and the value as its
     * value.
     */
    @FormUrlEncoded
    @PUT("/api/v3/user/environment/me/")
    fun updateEnvironmentData(@FieldMap fields: Map<String, String>): Completable

    /**
     * Result lets the caller inspect the HTTP status of this request; a non-success status arrives
     * as a value, not as an error.
     */
    @GET("/api/v3/user/me/")
    fun getMe(): Observable<Result<Me>>

    @GET("/api/v3/statistics/user/me/")
    fun getMeStatistics(): Single<MeStatistics>

    @GET("/api/v3/user/configuration/me/")
    fun getMeConfiguration(): Single<MeConfiguration>

    @FormUrlEncoded
    @PUT("/api/v3/user/configuration/me/")
    fun updateMeConfiguration(@FieldMap fields: Map<String, String>): Completable

    @POST("/api/v3/user/me/log/")
    fun logMe(): Completable

    @DELETE("/api/v3/user/me/")
    fun deleteMe(): Completable

    @GET("/api/v3/user/withdrawal_reason/")
    fun getWithDrawalReasons(): Observable<List<WithDrawalReason>>

    @FormUrlEncoded
    @POST("/api/v3/user/me/withdrawal/")
    fun withDrawal(
        @Field("withdrawal_reasons") withdrawalReasons: String
    ): Completable

    /**
     * The response body is read as a single boolean.
     */
    @GET("/api/v3/user/valid_token/")
    fun checkLoggedIn(): Observable<Boolean>
}
