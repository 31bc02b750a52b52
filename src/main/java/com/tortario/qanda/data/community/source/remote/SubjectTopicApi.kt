/*
 * Declares Retrofit calls that load the community tabs, subjects and topics, and request that a
 * topic type be opened.
 */
package com.tortario.qanda.data.community.source.remote

import com.tortario.qanda.data.community.model.CommunityTabsDto
import com.tortario.qanda.data.community.model.SubjectsDto
import com.tortario.qanda.data.community.model.TopicsDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface SubjectTopicApi {
    @GET("/lounge-service/interests/tabs/")
    fun getTabs(
        @Header("Cache-Control") cacheControl: String?,
    ): Call<CommunityTabsDto>

    @POST("/lounge-service/interests/topics/{topic_type}/request/")
    fun requestTopicOpen(
        @Path("topic_type") topicType: String?
    ): Call<Unit>

    @GET("/lounge-service/interests/subjects/")
    fun getSubjects(): Call<SubjectsDto>

    @GET("/lounge-service/interests/topics/")
    fun getTopics(): Call<TopicsDto>
}
