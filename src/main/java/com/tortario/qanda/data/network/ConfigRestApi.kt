/*
 * Declares Retrofit endpoints that read configs by name and locale, as a full list, or by name and
 * key. Each returns a cold Observable that sends one request for each subscription.
 */
package com.tortario.qanda.data.network

import app.core.data.model.Config
import b.j.f.k
import com.tortario.domain.QueryParam
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ConfigRestApi {
    // Config interface
    @GET("/configs/{name}/")
    fun getConfig(@Path("name") name: String, @Query("locale") locale: String): Observable<Config?>

    @GET("/configs/")
    fun getConfigList(): Observable<List<Config?>?>

    /**
     * This overload of getConfig differs by parameter types. Each entry of params is appended as a
     * query pair, and Retrofit rejects a null map when the call is built.
     */
    @GET("/configs/{name}/{key}/")
    fun getConfig(
        @Path("key") key: String,
        @Path("name") name: String,
        @QueryMap params: QueryParam?
    ): Observable<k?>
}
