/*
 * Describes a Retrofit GET request that sends ext and source as query parameters. The returned
 * Call is not sent until the caller executes or enqueues it.
 */
package com.tortario.qanda.data.imageload.source.remote

import com.tortario.qanda.domain.imageload.model.S3ImageUploadKey
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AWSRestApi {
    @GET("/api/v2/aws/fileserver/key/")
    fun getPolicy(
        @Query("ext") ext: String,
        @Query("source") source: String
    ): Call<S3ImageUploadKey>
}
