package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

/**
 * codeId names the sent code; it is passed back with the code the user types in.
 */
@Serializable
data class SmsCodeResponseBody(
    val result: Boolean? = null,
    val codeId: String
)
