/*
 * Serializable body holding one id, written under the JSON key post_id.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BlockPostParamsDto(
    @SerialName("post_id")
    val id: String
)
