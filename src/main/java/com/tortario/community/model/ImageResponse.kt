/*
 * Carries an image URL and key as returned in JSON, with optional dimensions; Comment holds a list
 * of these for its images.
 */
package com.tortario.community.model

import hr.SerializedName
import java.io.Serializable

data class ImageResponse(
    @SerializedName("url")
    var url: String,

    @SerializedName("image_key")
    var imageKey: String,

    @SerializedName("height")
    var height: Int? = null,

    @SerializedName("width")
    var width: Int? = null
) : Serializable
