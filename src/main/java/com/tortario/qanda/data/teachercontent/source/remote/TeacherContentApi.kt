package com.tortario.qanda.data.teachercontent.source.remote

import com.tortario.qanda.data.teachercontent.model.TeacherBannerDto
import com.tortario.qanda.data.teachercontent.model.TeacherContentPageDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TeacherContentApi {

    @GET("/api/v3/feed/teacher/banner/")
    fun getTeacherBanner() : Call<TeacherBannerDto>


    /**
     * The repository passes a page number and ordering, and the chosen universities (null: all).
     */
    @GET("/api/v3/feed/teacher/my_teacher/")
    fun getRecommendTeacher(
        @Query("page") page: Int,
        @Query("ordering") ordering: String,
        @Query("university") university: String?
    ) : Call<TeacherContentPageDto>
}
