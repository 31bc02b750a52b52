/*
 * Serializable image reference given by bucket name and image key, with optional width and height;
 * the first two use snake_case keys.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageRequest(
    @SerialName("bucket_name") val bucketName: String,
    @SerialName("image_key") val imageKey: String,
    val width: Int?,
    val height: Int?
)
