/*
 * Serializable image record: a required url plus an optional key, width, height, share URL and
 * image URI.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case JSON keys map to these properties through SerialName.
 */
@Serializable
data class ImageDto (
    val url: String,

    @SerialName("image_key")
    val imageKey: String?,

    val width: Int?,

    val height: Int?,

    @SerialName("share_url")
    val shareUrl: String?,

    @SerialName("image_uri")
    val imageUri: String?,


)
