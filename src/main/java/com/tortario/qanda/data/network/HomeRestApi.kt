/*
 * Declares suspend endpoints for the home data and the camera message. Each returns the decoded
 * body directly and throws on a non-2xx reply.
 */
package com.tortario.qanda.data.network

import app.core.data.model.home.Home
import app.core.data.model.home.HomeMessage
import retrofit2.http.GET

interface HomeRestApi {

    @GET("/api/v3/home/")
    suspend fun getHome() : Home

    @GET("/api/v3/home/camera_message/")
    suspend fun getHomeMessage() : HomeMessage
}
