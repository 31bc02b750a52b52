package com.tortario.qanda.domain.school.model

data class UpdateSchoolInfo(
    val schoolId: Int? = null,
    val grade: Int? = null,
    val classId: Long? = null,
    val classStatus: String? = null
)
