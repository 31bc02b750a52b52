/*
 * Describes a feedback category decoded by Gson, where key may be null but title is required.
 */
package com.tortario.domain.entity.feedback

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FeedbackCategory(
    @SerializedName("id") val id: Int,
    @SerializedName("key") val key: String?,
    @SerializedName("title") val title: String
) : Serializable
