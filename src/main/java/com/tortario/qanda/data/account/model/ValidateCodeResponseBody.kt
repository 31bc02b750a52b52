/*
 * Carries a single boolean, isValid, that kotlinx.serialization converts to and from serialized
 * form.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ValidateCodeResponseBody(
    val isValid: Boolean
)
