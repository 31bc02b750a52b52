/*
 * Posts a TextSearchRequest and receives the rendered PNG as a raw ResponseBody, which the caller
 * must read and close.
 */
package com.tortario.qanda.data.network

import app.core.data.search.TextSearchRequest
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface TextSearchApi {

    @Headers("Accept: image/png")
    @POST("/qed-service/images/text_to_image")
    suspend fun getSearchRequestImageFromText(@Body request: TextSearchRequest): ResponseBody
}
