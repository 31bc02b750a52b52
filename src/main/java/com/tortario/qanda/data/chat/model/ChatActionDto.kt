/*
 * Holds one chat action decoded by kotlinx.serialization; only type is required, so missing keys
 * fall back to empty strings, null params or a false hidden flag.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ChatActionDto(
    val type: String,
    @SerialName("message_code") val messageCode: String = "",
    val label: String = "",
    @SerialName("confirm_message") val confirmMessage: String = "",
    val uri: String = "",
    val params: JsonObject? = null,
    @SerialName("is_hidden") val isHidden: Boolean = false,
) {

}
