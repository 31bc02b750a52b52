/*
 * Response body whose JSON send flag is read into exist.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendVerificationEmailResponseBody(
    @SerialName("send")
    val exist: Boolean
)
