/*
 * Serializable text advertisement holding its content, an optional emphasized part, and the URI to
 * open on click.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class TextMaterialDto(
    val content: String,
    val clickUri: String,
    val contentEmphasize: String?
)
