/*
 * Models one feedback entry read from JSON by Gson, and supports Java serialization.
 */
package com.tortario.domain.entity.feedback

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class Feedback(
    @SerializedName("id") val id: Int,
    @SerializedName("author") val author: Int,
    @SerializedName("category") val category: FeedbackCategory?,
    @SerializedName("content") val content: String,
    @SerializedName("image_keys") val imageKeys: List<String>,
    @SerializedName("created_at") val createdAt: Date
) : Serializable
