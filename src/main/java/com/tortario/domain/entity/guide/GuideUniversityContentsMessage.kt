/*
 * One message inside a guide content item; messageType is the only required field, and the others
 * may be null.
 */
package com.tortario.domain.entity.guide

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuideUniversityContentsMessage(
    @SerializedName("source") val source: String?,
    @SerializedName("message_type") val messageType: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("message") val message: String?
) : Serializable
