/*
 * Models a chat command, a postback message code with a command code and JSON parameters, plus an
 * image dialog model; both have all-empty default constructors.
 */
package com.tortario.qanda.domain.chat.model

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

data class ChatCommand(
    val postbackMessageCode: String,
    val code: String,
    val params: JsonObject
) {
    /**
     * Defaults every string to empty and params to an empty JSON object, so no field is null.
     */
    constructor() : this(
        postbackMessageCode = "",
        code = "",
        params = JsonObject(emptyMap())
    )

    companion object {
        @JvmStatic
        fun getStringParam(key: String, params: JsonObject): String? {
            return params[key]?.jsonPrimitive?.contentOrNull
        }
    }

    data class ChatImageDialog(
        val key: String,
        val title: String,
        val message: String,
        val imageUrl: String
    ) {
        constructor() : this(
            key = "",
            title = "",
            message = "",
            imageUrl = ""
        )
    }
}
