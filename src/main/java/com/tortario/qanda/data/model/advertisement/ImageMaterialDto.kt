/*
 * Serializable pair of an image address and its click-through address.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class ImageMaterialDto(
    val clickUri: String,
    val imageUri: String
)
