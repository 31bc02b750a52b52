/*
 * Fetches a JSON object from a URL given per call; an absolute @Url replaces the base URL.
 */
package com.tortario.qanda.data.network

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface EmojiRestApi {

    @GET
    fun loadJsonStringFromUrl(@Url path: String): Single<JsonObject>
}
