/*
 * One-field JSON body carrying only an email, serialized under key email.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailSignUpCheckRequestBody(
    @SerialName("email")
    val email: String
)
