package com.tortario.qanda.domain.school.model

import com.tortario.qanda.domain.account.model.GradeFrom

data class UpdateClass(
    val schoolId: Int? = null,
    val grade: Int? = null,
    val classId: Long? = null,
    val classTitle: String? = null,
    val classStatus: String? = null,
    val from : GradeFrom? = null // 어디서 호출됐는지 구분
)
