/*
 * Email and password pair that kotlinx.serialization encodes as a two-key JSON login body.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailLoginRequestBody(
    @SerialName("email")
    val email: String,
    @SerialName("password")
    val password: String
)
