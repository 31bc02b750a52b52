package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class TwitterLoginRequestBody(
    val token: String,
    val tokenSecret: String,
    val serviceId: String = "qanda",
    val authGroups: List<String>? = listOf("students")
)
