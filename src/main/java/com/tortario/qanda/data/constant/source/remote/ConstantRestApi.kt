/*
 * Retrofit endpoints that fetch a server-side constant by key as a string, URL, integer or list of
 * strings.
 */
package com.tortario.qanda.data.constant.source.remote

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Path

interface ConstantRestApi {

    @GET("/api/v2/constant/string/{key}/")
    fun loadString(
        @Path("key") key: String,
    ): Call<String>

    @GET("/api/v2/constant/url/{key}/")
    fun loadUrl(
        @Path("key") key: String,
    ): Call<String>

    /**
     * Integer and array constants use v3 paths, while string and URL constants use v2.
     */
    @GET("/api/v3/constant/integer/{key}/")
    fun loadInteger(
        @Path("key") key: String,
    ): Call<Int>

    @GET("/api/v3/constant/array/{key}/")
    fun loadArrayString(
        @Path("key") key: String,
    ): Call<List<String>>
}
