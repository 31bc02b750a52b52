/*
 * Retrofit endpoint for listing agents; callers that pass no argument send the AI search mode
 * filter.
 */
package com.tortario.qanda.data.aisearch.source.remote

import com.tortario.qanda.data.aisearch.model.AgentsDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface AISearchApi {
    @GET("search/v1/agents")
    fun getAgents(
        @Query("filter") mode: String = "mode=AI_SEARCH"
    ): Call<AgentsDto>
}
