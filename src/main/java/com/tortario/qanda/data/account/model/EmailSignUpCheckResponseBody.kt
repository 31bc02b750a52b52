/*
 * Serializable response body with a required exist flag and an optional, nullable detail message.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailSignUpCheckResponseBody(
    val exist: Boolean,
    val detail: String?
)
