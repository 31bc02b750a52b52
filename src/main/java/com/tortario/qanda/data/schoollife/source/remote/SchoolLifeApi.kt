/*
 * Declares Retrofit endpoints for school meals, school schedules and per-user timetable events;
 * the base URL and converters come from the Retrofit instance that creates it. Reads are keyed by
 * a school or user id plus a filter query string. Writes post a request body under a user id and
 * decode no result.
 */
package com.tortario.qanda.data.schoollife.source.remote

import com.tortario.qanda.data.schoollife.model.SchoolMealListDto
import com.tortario.qanda.data.schoollife.model.SchoolScheduleListDto
import com.tortario.qanda.data.schoollife.model.SchoolTimetableListDto
import com.tortario.qanda.data.schoollife.model.TimeTableRequestDto
import com.tortario.qanda.data.schoollife.model.TimetableResetRequestDto

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import kotlin.Unit

interface SchoolLifeApi {

    /**
     * The id replaces {school_id} in the path, and filter is sent as the filter query parameter;
     * nothing happens until the returned Call is executed or enqueued.
     */
    @GET("school-life-service/v1/schools/{school_id}/meals")
    fun getSchoolMeals(
        @Path("school_id") schoolId: Int,
        @Query("filter") filter: String
    ): Call<SchoolMealListDto>

    @GET("school-life-service/v1/schools/{school_id}/schedules")
    fun getSchoolSchedules(
        @Path("school_id") schoolId: Int,
        @Query("filter") filter: String
    ): Call<SchoolScheduleListDto>

    @GET("school-life-service/v1/users/{user_id}/timetableEvents")
    fun getTimetableEvents(
        @Path("user_id") userId: Int,
        @Query("filter") filter: String
    ): Call<SchoolTimetableListDto>

    /**
     * Returns Call<Unit>, so callers learn only whether the request succeeded.
     */
    @POST("school-life-service/v1/users/{user_id}/timetableEvents/upsert")
    fun upsertTimeTable(
        @Path("user_id") userId: Int,
        @Body timeTableRequestDto: TimeTableRequestDto
    ): Call<Unit>

    @POST("school-life-service/v1/users/{user_id}/timetableEvents/reset")
    fun resetSchedules(
        @Path("user_id") userId: Int,
        @Body resetSchedulesRequest: TimetableResetRequestDto
    ): Call<Unit>
}
