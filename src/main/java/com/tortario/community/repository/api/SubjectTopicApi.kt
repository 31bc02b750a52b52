/*
 * Declares Retrofit GET endpoints for interests, subjects, topics, popular categories and
 * available grades.
 */
package com.tortario.community.repository.api

import com.tortario.community.model.TopicSubject
import retrofit2.Call
import retrofit2.http.GET
import wv.GradeResponse
import wv.PopularCategoryResponse
import wv.SubjectsResponse
import wv.TopicsResponse

interface SubjectTopicApi {
    @GET("/lounge-service/interests/")
    fun getInterests(): Call<List<TopicSubject>>

    @GET("/lounge-service/interests/subjects/")
    fun getSubjects(): Call<SubjectsResponse>

    @GET("/lounge-service/interests/topics/")
    fun getTopics(): Call<TopicsResponse>

    @GET("/lounge-service/interests/popular-categories/")
    fun getPopularCategory(): Call<PopularCategoryResponse>

    /**
     * SearchDataRepoImpl calls this only while its cached grade list is empty, and shows the
     * returned grades as filter chips.
     */
    @GET("/lounge-service/constants/beta/grades/")
    fun getAvailableGrade(): Call<GradeResponse>
}
