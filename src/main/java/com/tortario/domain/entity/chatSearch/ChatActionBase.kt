/*
 * Action with a reassignable type, an optional name and optional Gson JSON parameters.
 */
package com.tortario.domain.entity.chatSearch

import com.google.gson.JsonObject

data class ChatActionBase(
    var type: String,
    val name: String? = null,
    val params: JsonObject?,
)
