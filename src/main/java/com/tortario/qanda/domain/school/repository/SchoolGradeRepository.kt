/*
 * Contract for school class and grade data: two suspend calls fetch a school's classes and send a
 * grade update, while plain getters turn a grade id into its title, label, year, order, code and
 * status.
 */
package com.tortario.qanda.domain.school.repository

import com.tortario.qanda.domain.school.model.GradeSystem
import com.tortario.qanda.domain.school.model.ParentGrade
import com.tortario.qanda.domain.school.model.SchoolClass

interface SchoolGradeRepository {
    /**
     * Takes the school id before the grade; GetClassesUseCase reverses its own argument order to
     * match this.
     */
    suspend fun getClasses(schoolId: Int, grade: Int): List<SchoolClass>
    suspend fun updateGrade(grade: String?, classNum: Int, classId: Long?, studentNum: Int, schoolId: String?)

    fun getGradeIds(gradeSystem: Int): List<Int>
    fun getGradeTitle(gradeId: Int): String?

    fun getGradeLabel(gradeId: Int): String
    /** The string format of a grade's title (by its school level), filled with [getDisplayGrade]. */
    fun getGradeStringFormat(gradeId: Int): Int
    fun getDisplayGrade(gradeId: Int): Int
    fun getGradeYear(gradeId: Int): Int
    fun getParentGrades(): List<ParentGrade>
    fun getGradeName(gradeId: Int): String
    fun getGradeOrder(gradeId: Int): Int
    fun getGradeCode(gradeId: Int): Int
    fun getGradeStatus(gradeId: Int): Int
    fun getGradeCount(startGradeId: Int, endGradeId: Int): Int
    fun getGradeLevel(studyCurriculumRoadId: Int?): Int
    fun getGradeSystem(): GradeSystem

    fun clear()

    companion object
}
