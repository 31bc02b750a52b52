/*
 * Serializable student section of an account response: grade, school details and a nullable flag
 * about activity after parent mode.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountStudentResponseBody(
    val grade: Int?,
    val school: AccountStudentSchoolInfoResponseBody?,
    val activeAfterParentMode: Boolean?
)
