/*
 * Retrofit endpoints for configs: fetch the whole list, or fetch one by name and locale,
 * optionally narrowed by a second path key.
 */
package com.tortario.qanda.data.config.source.remote

import com.tortario.qanda.domain.config.model.Config

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ConfigRestApi {

    @GET("/configs/")
    fun getConfigList() : Call<List<Config>>

    @GET("/configs/{name}/")
    fun getConfig(
        @Path("name") name: String,
        @Query("locale") locale: String
    ) : Call<Config>

    /**
     * This path has no trailing slash, unlike the other two.
     */
    @GET("/configs/{name}/{jarvis_key}")
    fun getConfig(
        @Path("name") name: String,
        @Path("jarvis_key") jarvisKey: String,
        @Query("locale") locale: String
    ) : Call<Config>
}
