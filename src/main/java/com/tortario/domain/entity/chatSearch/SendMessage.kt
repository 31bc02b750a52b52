/*
 * Pairs a mutable type string with its parameters, held as a Gson JsonObject.
 */
package com.tortario.domain.entity.chatSearch

import com.google.gson.JsonObject

data class SendMessage(
    var type: String,
    var params: JsonObject
)
