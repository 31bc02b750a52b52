/*
 * Retrofit endpoints for the config service: all configs, a batch of named configs, or a batch of
 * named experiments. Each returns a Call that the caller must execute or enqueue.
 */
package com.tortario.qanda.data.remoteconfig.source.remote

import com.tortario.qanda.data.remoteconfig.model.ExperimentsDto
import com.tortario.qanda.data.remoteconfig.model.RemoteConfigsDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface RemoteConfigsApi {
    @Headers("No-Authentication: true")
    @GET("/config-service/v1/configs")
    fun fetchRemoteConfigs(): Call<RemoteConfigsDto>

    /**
     * Each scope becomes its own unencoded names query parameter.
     */
    @Headers("No-Authentication: true")
    @GET("/config-service/v1/configs/batchGet")
    fun fetchRemoteConfigs(@Query("names", encoded = true) vararg scopes: String): Call<RemoteConfigsDto>

    /**
     * Unlike both config calls, this one sends no No-Authentication header.
     */
    @GET("/config-service/v1/experiments/batchGet")
    fun fetchExperiments(@Query("names", encoded = true) vararg scopes: String): Call<ExperimentsDto>
}
