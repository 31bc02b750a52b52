package com.tortario.qanda.data.imageupload.source.remote

import com.tortario.qanda.data.imageupload.model.UploadUriDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the server where an image may be uploaded: a signed uri to PUT the bytes to, and the key and
 * uris the image will then have. source is an ImageKeySource's source string.
 */
interface ImageUploadUriApi {
    @GET("/api/v3/image/upload_uri/")
    fun getUploadUri(
        @Query("source") source: String
    ): Call<UploadUriDto>
}
