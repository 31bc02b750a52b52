/*
 * Declares Retrofit POST endpoints that create short links. Both methods hit the same path and
 * differ only in request body type. Each returns a Call that the caller must execute or enqueue to
 * get a ShortLinkDto.
 */
package com.tortario.qanda.data.shortlink.source.remote

import com.tortario.qanda.data.shortlink.model.ShortLinkDto
import com.tortario.qanda.data.shortlink.model.ShortLinkRequestBody
import com.tortario.qanda.data.shortlink.model.UniversalShortLinkRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface QandaShortLinkApi {

    @POST("shortlink-service/shortLink")
    fun createShortLink(
        @Body
        body: ShortLinkRequestBody
    ): Call<ShortLinkDto>

    @POST("shortlink-service/shortLink")
    fun createUniversalShortLink(
        @Body
        body: UniversalShortLinkRequestBody
    ): Call<ShortLinkDto>
}
