/*
 * Carries one remotely delivered text entry keyed by id, with JSON field names set by annotation
 * and defaults for style, size, visibility and tags.
 */
package com.tortario.baseapp.tools

import androidx.annotation.Keep
import json.JsonName

@Keep
data class RemoteTextAttributes(
    @JsonName("id")
    val id: String,

    @JsonName("and_text")
    val text: String,

    @JsonName("text_style") // regular, medium, bold
    val textStyle: String? = null,

    @JsonName("text_size")
    val textSize: Int = 0,

    @JsonName("is_shown")
    val isShown: Boolean? = true,

    @JsonName("tags")
    val tags: List<String> = listOf()
)
