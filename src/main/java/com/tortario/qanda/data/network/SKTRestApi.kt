/*
 * Declares the endpoints that check a device by its imei value and register it with a string map.
 */
package com.tortario.qanda.data.network

import app.core.data.model.B2bCheckResult
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.HashMap

interface SKTRestApi {

    /**
     * The imei argument is URL-encoded and sent as a query parameter.
     */
    @GET("/api/v3/future/b2b/skt/check/")
    fun checkSKT(@Query("imei") imei: String): Single<B2bCheckResult>

    @POST("/api/v3/future/b2b/skt/register/")
    fun registerSKT(@Body body: HashMap<String, String>): Completable

}
