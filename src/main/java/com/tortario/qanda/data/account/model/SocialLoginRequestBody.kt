package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

/**
 * accessToken is the token the social provider issued at sign-in.
 */
@Serializable
data class SocialLoginRequestBody(
    val accessToken: String,
    val serviceId: String = "qanda",
    val authGroups: List<String>? = listOf("students")
)
