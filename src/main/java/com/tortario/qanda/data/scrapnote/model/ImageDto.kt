/*
 * Serializable image record with a nullable id, optional width and height, and a URL under the key
 * image_url; only id is mutable.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageDto(
    var id: Long?,
    @SerialName("image_url") val imageUrl: String,
    val width: Int?,
    val height: Int?
)
