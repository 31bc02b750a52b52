/*
 * Wraps a single email string as a one-key JSON object.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailRequestBody(
	@SerialName("email")
	val email: String
)
