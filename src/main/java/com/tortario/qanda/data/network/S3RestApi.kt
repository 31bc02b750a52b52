/*
 * Declares one multipart POST to the base URL root. Parts are written in parameter order, so key
 * comes first, then each params entry, then file.
 */
package com.tortario.qanda.data.network

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface S3RestApi {
    @POST("/")
    @Multipart
    fun uploadMultipart(
        @Part(value = "key", encoding = "text") key: RequestBody,
        @PartMap(encoding = "text") params: HashMap<String, RequestBody>,
        @Part("file") file: RequestBody
    ): Observable<ResponseBody>
}
