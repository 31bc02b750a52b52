/*
 * Describes a multipart POST to a URL given on each call, overriding the base URL. It carries a
 * key part, a map of extra text parts and a file part.
 */
package com.tortario.qanda.data.imageload.source.remote

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Url

interface S3RestApi {
    @POST
    @Multipart
    fun upload(
        @Url url: String,
        @Part(value = "key", encoding = "text") key: RequestBody?,
        @PartMap(encoding = "text") params: Map<String?, RequestBody?>?,
        @Part("file") file: RequestBody?
    ): Call<ResponseBody?>?
}
