package com.tortario.qanda.domain.account.model

/**
 * Result of a school search; schools is null when the server sent no list.
 */
data class AccountStudentSchoolModel(
    val schools: List<AccountStudentSchoolInfo>?
)
