/*
 * Serializable image description: a uri string plus integer width and height under matching field
 * names.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Image(
    @SerialName(value = "uri")
    val uri: String,
    @SerialName(value = "width")
    val width: Int,
    @SerialName(value = "height")
    val height: Int
)
