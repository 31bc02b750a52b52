/*
 * Retrofit endpoints for the calculator: an image body posted to a path named by the locale, and
 * an expression map posted to a full URL given per call.
 */
package com.tortario.qanda.data.qalculator.source.remote

import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import java.util.HashMap

interface RealTimeApi {
    @POST("{locale}")
    fun calculate(@Path("locale") locale: String, @Body image: RequestBody): Call<ResponseBody>

    @POST
    fun getQalculator(@Body map : HashMap<String, String>, @Url url:String): Single<JsonObject>
}
