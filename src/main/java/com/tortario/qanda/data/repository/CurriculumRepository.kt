/*
 * Supplies CurriculumPicker streams for a grade category, with a second variant also scoped to a
 * teacher id.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.CurriculumPicker

import io.reactivex.Observable

interface CurriculumRepository {
    fun getCurriculumPicker(grade_category: Int): Observable<CurriculumPicker>

    fun getTeacherAllowedCurriculumPicker(
        grade_category: Int,
        teacherId: Int
    ): Observable<CurriculumPicker>
}
