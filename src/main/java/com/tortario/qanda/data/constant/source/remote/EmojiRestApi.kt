/*
 * Retrofit endpoint that GETs whatever URL the caller passes.
 */
package com.tortario.qanda.data.constant.source.remote

import retrofit2.Call

import retrofit2.http.GET
import retrofit2.http.Url

interface EmojiRestApi {

    @GET
    fun loadJsonStringFromUrl(
        @Url url: String,
    ): Call<String>
}
