/*
 * Serializable sign-up request body in which email and password are required, while the consent
 * flags, name and phone number may be null.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

/**
 * serviceId and authGroups have defaults, so callers can omit them; kotlinx.serialization leaves
 * defaulted values out of the encoded output unless encodeDefaults is enabled.
 */
@Serializable
data class EmailSignUpRequestBody(
    val email: String,
    val password: String,
    val termOfService: Boolean?,
    val privacyPolicy: Boolean?,
    val marketingAgreement: Boolean?,
    val olderThanFourteen: Boolean?,
    val name: String?,
    val phoneNumber: String?,
    val serviceId: String = "qanda",
    val authGroups: List<String>? = listOf("students")
)
