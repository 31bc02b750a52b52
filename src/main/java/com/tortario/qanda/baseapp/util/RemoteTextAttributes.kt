/*
 * Describes one text item decoded from snake_case JSON; only id and text are required, and missing
 * fields fall back to defaults.
 */
package com.tortario.qanda.baseapp.util

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteTextAttributes(
    val id: String,
    @SerialName("and_text") val text: String,
    @SerialName("text_style") val textStyle: String? = null,
    @SerialName("text_size") val textSize: Int = 0,
    @SerialName("is_shown") val isShown: Boolean? = true,
    val tags: List<String> = listOf(),
)
