package com.tortario.qanda.domain.school.model

import com.tortario.qanda.domain.account.model.GradeFrom

/**
 * What the grade-setting screen is opened with: the school, its grade category and where the
 * request came from.
 */
data class UpdateGrade(
    val schoolId: Int? = null,
    val gradeCategory: Int? = null,
    val from: GradeFrom = GradeFrom.OTHERS
)
