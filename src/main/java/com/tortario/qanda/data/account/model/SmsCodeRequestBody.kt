/*
 * Serialized request body carrying a phone number as a country code and the number.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class SmsCodeRequestBody(
    val phoneCountryCode: String,
    val phoneNumber: String
)
