/*
 * Declares Retrofit GET endpoints that return curriculum picker data for a grade category, with a
 * second variant that also sends a teacher id as the teacher query parameter.
 */
package com.tortario.qanda.data.qna.source.remote

import com.tortario.qanda.data.qna.model.CurriculumPickerDto
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CurriculumRestApi {
    @GET("/api/v3/curriculum/picker/qanda_question/")
    fun getCurriculumPickerData(@Query("grade_category") gradeCategory: Int): Call<CurriculumPickerDto>

    @GET("/api/v3/curriculum/picker/teacher_allowed_qanda_question/")
    fun getTeacherAllowedCurriculumPickerData(@Query("grade_category") gradeCategory: Int, @Query("teacher") teacherId: Int): Call<CurriculumPickerDto>
}
