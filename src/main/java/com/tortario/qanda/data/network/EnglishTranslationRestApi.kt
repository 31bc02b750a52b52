/*
 * Declares endpoints for one OCR translation request under a single base path: creating it,
 * reading its result, replacing its text, sending text feedback, and setting or clearing like
 * feedback. Every call after creation addresses the request by its numeric id in the path.
 */
package com.tortario.qanda.data.network

import app.core.data.model.TranslateResult
import b.j.f.k
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import java.util.HashMap

interface EnglishTranslationRestApi {

    /**
     * Creation and the later result read both decode to TranslateResult, each as a cold
     * Observable.
     */
    @POST("/search-service/api/v1/ocr/translate/")
    fun requestTranslation(@Body body: HashMap<String, String>): Observable<TranslateResult>


    @GET("/search-service/api/v1/ocr/translate/{request_id}/")
    fun getTranslationResult(@Path("request_id") requestId: Int): Observable<TranslateResult>

    @PUT("/search-service/api/v1/ocr/translate/{request_id}/")
    fun modifyTranslationText(@Path("request_id") requestId: Int, @Body body: HashMap<String, String>): Observable<k>

    @POST("/search-service/api/v1/ocr/translate/{request_id}/text_feedback/")
    fun postTextFeedback(@Path("request_id") requestId: Int, @Body body: HashMap<String, String>): Completable

    /**
     * POST sets the feeling and DELETE on the same path clears it. The body map carries Int
     * values.
     */
    @POST("/search-service/api/v1/ocr/translate/{request_id}/like_feedback/")
    fun setLikeFeedback(@Path("request_id") requestId: Int, @Body feeling: HashMap<String, Int>): Completable

    @DELETE("/search-service/api/v1/ocr/translate/{request_id}/like_feedback/")
    fun deleteLikeFeedback(@Path("request_id") requestId: Int): Completable


}
