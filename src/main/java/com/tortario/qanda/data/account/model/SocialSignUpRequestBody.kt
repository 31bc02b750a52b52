package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class SocialSignUpRequestBody(
    val signupToken: String,
    val termOfService: Boolean?,
    val privacyPolicy: Boolean?,
    val marketingAgreement: Boolean?,
    val olderThanFourteen: Boolean?,
    val name: String?,
    val phoneNumber: String?,
    val serviceId: String = "qanda",
    val authGroups: List<String>? = listOf("students")
)
