package com.tortario.qanda.domain.school.model

import com.tortario.qanda.domain.account.model.User

data class SchoolClass(
        val name: String,
        val grade: Int,
        val category: String,
        val department: String,
        val classTitle: String,
        val classId: Long?,
        val fullTitle: String,
        val classStatus: User.SchoolClassStatus
)
