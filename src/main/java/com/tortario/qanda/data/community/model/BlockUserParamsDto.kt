/*
 * Serializable body holding one integer id, written under the key to_user_id.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlockUserParamsDto(
    @SerialName("to_user_id")
    val id: Int
)
