/*
 * Declares two POST endpoints whose target comes from the caller: one builds it from a locale, the
 * other takes a full URL.
 */
package com.tortario.qanda.data.network

import b.j.f.k
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import java.util.HashMap

interface RealTimeApi {
    /**
     * With no leading slash, the URL-encoded locale resolves against the base URL's path.
     */
    @POST("{locale}")
    fun calculate( @Path("locale") locale: String,
                   @Body body: RequestBody
    ): Call<ResponseBody>

    @POST
    fun getQalculator(
        @Body query: HashMap<String?, String?>?,
        @Url url: String?
    ): Single<k?>?
}
