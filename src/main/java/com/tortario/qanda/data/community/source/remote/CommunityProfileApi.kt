/*
 * Declares Retrofit calls that fetch one user's community profile by id and the level dialog data,
 * which takes no parameters.
 */
package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.CommunityProfileDto
import com.tortario.qanda.data.community.model.LevelDialogDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface CommunityProfileApi {
    @GET("/lounge-service/users/{user_id}")
    fun getProfile(
        @Path("user_id") userId: String
    ): Call<CommunityProfileDto>

    @GET("/lounge-service/activities/levels/")
    fun getLevelDialog(): Call<LevelDialogDto>
}
