/*
 * Holds one chat command decoded by kotlinx.serialization; every field has a default, so an empty
 * JSON object yields empty strings and an empty, non-null params map.
 */
package com.tortario.qanda.data.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ChatCommandDto(
    @SerialName("postback_message_code") val postbackMessageCode: String = "",
    val code: String = "",
    val params: JsonObject = JsonObject(emptyMap())
) {


    /**
     * Nested without inner, so it keeps no link to an enclosing command and decodes on its own.
     */
    @Serializable
    class ChatImageDialogDto(
        val key: String = "",
        val title: String = "",
        val message: String = "",
        @SerialName("image_url") val imageUrl: String = "",
    )
}
