/*
 * Fetches server-held constants by key, each typed by its endpoint: integer and string array under
 * v3, plain string and URL under v2.
 */
package com.tortario.qanda.data.network

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface ConstantRestApi {
    /**
     * key is URL-encoded into a single path segment.
     */
    @GET("/api/v3/constant/integer/{key}/")
    fun loadInteger(@Path("key") key: String): Single<Int>

    @GET("/api/v3/constant/array/{key}/")
    fun loadArrayString(@Path("key") key: String): Single<List<String>>

    @GET("/api/v2/constant/string/{key}/")
    fun loadString(@Path("key") key: String): Single<String>

    @GET("/api/v2/constant/url/{key}/")
    fun loadUrl(@Path("key") key: String): Single<String>
}
