package com.tortario.search.data.network

import java.util.HashMap

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface SearchRestApi {
    @POST("/search-service/api/v1/ocr/search/{ocr_search_request_id}/accuracy_feedback")
    fun sendAccuracyFeedback(
        @Path("ocr_search_request_id") ocrSearchRequestId: String,
        @Body body: HashMap<String, String>
    ) : Call<Unit>

    @POST("/search-service/api/v1/ocr/search/{ocr_search_request_id}/report")
    fun sendErrorFeedback(
        @Path("ocr_search_request_id") ocrSearchRequestId: String,
        @Body body: HashMap<String, String>
    ) : Call<Unit>

    @POST("/search-service/api/v1/ocr/search/{ocr_search_request_id}/feedback/")
    fun sendResultFeedback(
        @Path("ocr_search_request_id") ocrSearchRequestId: String,
        @Body body: HashMap<String, String>
    ) : Call<Unit>
}
