/*
 * Holds one user count, serialized under the JSON key user_count.
 */
package com.tortario.qanda.domain.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserCount(
    @SerialName("user_count")
    var userCount: Int,
)
