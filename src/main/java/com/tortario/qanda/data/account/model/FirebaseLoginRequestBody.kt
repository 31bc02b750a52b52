/*
 * Serializable login request whose token is written under the JSON key "uid", with serviceId and
 * authGroups given defaults.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirebaseLoginRequestBody(
    @SerialName("uid")
    val token: String,
    val nickname: String? = null,
    val serviceId: String = "qanda",
    val authGroups: List<String>? = listOf("students")
)
