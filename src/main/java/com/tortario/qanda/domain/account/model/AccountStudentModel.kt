package com.tortario.qanda.domain.account.model

/**
 * A student's registration as the server returns it after a school or grade is set.
 */
data class AccountStudentModel(
    val grade: Int?,
    val school: AccountStudentSchoolInfo?,
    val activeAfterParentMode: Boolean?
)
