/*
 * Serializable holder for an optional nickname, stored under the key nickname.
 */
package com.tortario.qanda.domain.membership.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Origin(
    @SerialName("nickname")
    val nickname: String?
)
