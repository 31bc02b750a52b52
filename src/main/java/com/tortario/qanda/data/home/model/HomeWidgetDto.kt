/*
 * Home widget whose contents stay raw JSON; a missing id gets a random UUID.
 */
package com.tortario.qanda.data.home.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import java.util.UUID

@Serializable
data class HomeWidgetDto(
    val type: String,
    val name: String,
    val id: String = UUID.randomUUID().toString(),
    val contents: JsonObject,
)
