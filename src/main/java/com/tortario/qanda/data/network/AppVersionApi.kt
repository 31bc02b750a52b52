/*
 * Declares the Retrofit endpoint for the version list, returned as a Call that sends nothing until
 * it is executed or enqueued.
 */
package com.tortario.qanda.data.network

import app.core.data.model.AppVersion
import retrofit2.Call
import retrofit2.http.GET

interface AppVersionApi {
    // Version interface
    @GET("/api/v3/version/")
    fun getVersions(): Call<List<AppVersion?>>
}
