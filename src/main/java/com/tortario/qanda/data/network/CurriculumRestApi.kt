/*
 * Loads curriculum picker data for a grade category, either in general or limited to what one
 * teacher is allowed, passed as query parameters.
 */
package com.tortario.qanda.data.network

import com.tortario.domain.entity.CurriculumPicker
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CurriculumRestApi {
    @GET("/api/v3/curriculum/picker/qanda_question/")
    fun getCurriculumPickerData(@Query("grade_category") grade_category: Int): Observable<CurriculumPicker>

    /**
     * teacherId goes out under the teacher query key.
     */
    @GET("/api/v3/curriculum/picker/teacher_allowed_qanda_question/")
    fun getTeacherAllowedCurriculumPickerData(@Query("grade_category") grade_category: Int, @Query("teacher") teacherId: Int): Observable<CurriculumPicker>
}
