/*
 * Refers to an image by its image_key for sending, with width and height that may be null.
 */
package com.tortario.community.model

import hr.SerializedName
import java.io.Serializable

data class ImageRequest(
    @SerializedName("image_key")
    val imageKey: String,

    @SerializedName("width")
    val width: Int?,

    @SerializedName("height")
    val height: Int?
) : Serializable
