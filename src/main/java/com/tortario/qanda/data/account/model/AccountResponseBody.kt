/*
 * Serializable account payload pairing a required user id with an optional user type, common
 * details and student details.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountResponseBody(
    val userId: Long,
    val userType: String?,
    val common: AccountCommonResponseBody?,
    val student: AccountStudentResponseBody?,
)
