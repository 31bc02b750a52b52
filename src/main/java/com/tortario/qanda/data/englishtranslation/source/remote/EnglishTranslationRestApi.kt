/*
 * Declares the Retrofit endpoints of one OCR translate resource, where the POST starts a request
 * and every later call addresses it by a Long request id in the path. Each method returns an
 * unstarted Call, leaving execution to the caller. Bodies are HashMaps serialized as JSON objects,
 * and responses without content use Call<Unit>.
 */
package com.tortario.qanda.data.englishtranslation.source.remote

import com.tortario.qanda.data.englishtranslation.model.OcrTranslationResultDto
import kotlinx.serialization.json.JsonObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.util.HashMap

interface EnglishTranslationRestApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/search-service/api/v1/ocr/translate/")
    fun requestTranslation(
        @Body imageKey: HashMap<String, String>
    ): Call<OcrTranslationResultDto>

    @GET("/search-service/api/v1/ocr/translate/{request_id}/")
    fun getTranslationResult(
        @Path("request_id") requestId: Long
    ): Call<OcrTranslationResultDto>

    @POST("/search-service/api/v1/ocr/translate/{request_id}/text_feedback/")
    fun postTextFeedback(
        @Path("request_id") requestId: Long,
        @Body feedback: HashMap<String, String>
    ): Call<Unit>

    /**
     * The reply is parsed as a generic JsonObject rather than the result DTO.
     */
    @PUT("/search-service/api/v1/ocr/translate/{request_id}/")
    fun modifyTranslationText(
        @Path("request_id") requestId: Long,
        @Body changedText: HashMap<String, String>
    ): Call<JsonObject>

    @DELETE("/search-service/api/v1/ocr/translate/{request_id}/like_feedback/")
    fun deleteLikeFeedback(
        @Path("request_id") requestId: Long,
    ): Call<Unit>

    /**
     * Shares its path with deleteLikeFeedback; POST sets the like value and DELETE removes it.
     */
    @POST("/search-service/api/v1/ocr/translate/{request_id}/like_feedback/")
    fun setLikeFeedback(
        @Path("request_id") requestId: Long,
        @Body feedback: HashMap<String, Int>
    ): Call<Unit>
}
