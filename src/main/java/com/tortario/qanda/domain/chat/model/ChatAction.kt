/*
 * Holds one chat action: its type, message code, label, confirmation text, URI, optional JSON
 * parameters and a hidden flag.
 */
package com.tortario.qanda.domain.chat.model

import kotlinx.serialization.json.JsonObject

data class ChatAction(
    val type: String,
    val messageCode: String,
    val label: String,
    val confirmMessage: String,
    val uri: String,
    val params: JsonObject?,
    val isHidden: Boolean
) {

    /**
     * Pairs each action type constant with its lowercase string form.
     */
    enum class Type(val value: String) {
        POSTBACK("postback"),
        URI("uri")
    }
}
