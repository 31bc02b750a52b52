/*
 * Retrofit declarations for three ad-service calls: loading community ads by priority cursor and
 * page, fetching ad constants, and posting a view record. Each returns a Call that the caller must
 * execute.
 */
package com.tortario.community.repository.api

import com.tortario.community.model.CommunityAdConstant
import com.tortario.community.model.CommunityAdResponse
import com.tortario.community.model.CommunityViewBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CommunityAdApi {

    @GET("/ad-service/communityAds/load")
    fun requestAd(@Query("priority_cursor") priorityCursor: String, @Query("page") page: String): Call<CommunityAdResponse>

    @GET("/ad-service/communityAds/constant")
    fun requestConstant(): Call<CommunityAdConstant>

    @POST("/ad-service/communityAds/view")
    fun loggingView(@Body body: CommunityViewBody) : Call<Unit>
}
