/*
 * Serializable image reference whose bucket and key use the serialized names bucket_name and
 * image_key; width and height may be null.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ImageRequest(
    @SerialName("bucket_name")
    val bucketName : String,
    @SerialName("image_key")
    val imageKey : String,
    val width : Int?,
    val height : Int?
)
