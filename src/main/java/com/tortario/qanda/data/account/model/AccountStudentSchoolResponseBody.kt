/*
 * Wraps a nullable list of school entries decoded from one JSON object.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountStudentSchoolResponseBody(
    val schools: List<AccountStudentSchoolInfoResponseBody>?
)
