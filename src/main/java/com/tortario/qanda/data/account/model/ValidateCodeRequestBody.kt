/*
 * Serializable request body carrying a code and its codeId, both nullable.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class ValidateCodeRequestBody(
    val codeId : String?,
    val code : String?
)
