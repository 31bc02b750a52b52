/*
 * Declares the Retrofit GET for the list of named app versions, exposed as a property.
 */
package com.tortario.qanda.data.app.source.remote

import com.tortario.qanda.domain.app.model.Version
import retrofit2.Call
import retrofit2.http.GET

interface AppVersionApi {
    @get:GET("/api/v3/version/")
    val versions: Call<List<Version>>
}
