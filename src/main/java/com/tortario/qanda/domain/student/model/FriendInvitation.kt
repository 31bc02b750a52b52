/*
 * Serializable invitation count and limit, read from "limit_count"; missing fields default to
 * zero.
 */
package com.tortario.qanda.domain.student.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FriendInvitation(
    val count: Int = 0,
    @SerialName("limit_count") val limitCount: Int = 0
)
