package com.tortario.qanda.data.imageupload.source.remote

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Puts an image's bytes to the signed uri that ImageUploadUriApi gave.
 */
interface ImageUploadApi {
    @PUT
    fun upload(
        @Url signedUri: String,
        @Body body: RequestBody
    ): Call<Unit>
}
