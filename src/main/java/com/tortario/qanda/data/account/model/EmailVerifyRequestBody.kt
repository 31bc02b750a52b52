/*
 * Serializable request body that pairs an email with its verificationString; both are required,
 * non-null strings.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailVerifyRequestBody(
    val email: String,
    val verificationString: String
)
