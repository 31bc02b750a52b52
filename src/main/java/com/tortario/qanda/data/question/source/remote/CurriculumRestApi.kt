/*
 * Declares two Retrofit GET endpoints that load curriculum picker data as CurriculumResponse, one
 * for a grade category alone and one narrowed to what a given teacher allows, with both values
 * sent as query parameters.
 */
package com.tortario.qanda.data.question.source.remote

import retrofit2.http.Query
import retrofit2.http.GET
import io.reactivex.rxjava3.core.n_2
import questionmodel.CurriculumResponse

interface CurriculumRestApi {

    @GET("/api/v3/curriculum/picker/qanda_question/")
    fun getCurriculumPickerData(
        @Query("grade_category") gradeCategory: Int
    ): n_2<CurriculumResponse>


    @GET("/api/v3/curriculum/picker/teacher_allowed_qanda_question/")
    fun getTeacherAllowedCurriculumPickerData(
        @Query("grade_category") gradeCategory: Int,
        @Query("teacher") teacherId: Int
    ): n_2<CurriculumResponse>
}
