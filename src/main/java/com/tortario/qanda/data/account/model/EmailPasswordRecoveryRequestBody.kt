/*
 * Email, verification string and password encoded as one JSON object; each SerialName key equals
 * its property name.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailPasswordRecoveryRequestBody(
    @SerialName("email")
    val email: String,
    @SerialName("verificationString")
    val verificationString: String,
    @SerialName("password")
    val password: String
)
