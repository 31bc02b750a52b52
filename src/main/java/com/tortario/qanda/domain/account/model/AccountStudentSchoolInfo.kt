package com.tortario.qanda.domain.account.model

import java.io.Serializable

/**
 * One school found by the school search. schoolName and schoolId read name and id under the names
 * the school-setting screen uses.
 */
data class AccountStudentSchoolInfo(
    val gradeCategory: Int?,
    val name: String?,
    val id: Int?,
    val description: String?,
) : Serializable {
    val schoolName: String?
        get() = name

    val schoolId: Int?
        get() = id
}
