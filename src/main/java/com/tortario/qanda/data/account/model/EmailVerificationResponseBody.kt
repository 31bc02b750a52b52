/*
 * Serializable response body that carries only a single required, non-null isValid flag.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailVerificationResponseBody(
    val isValid: Boolean
)
