/*
 * Serializable feedback record; the JSON keys image_keys and created_at map to imageKeys and
 * createdAt, and category may be null.
 */
package com.tortario.qanda.domain.feedback.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Feedback(
    val id: Int,
    val author: Int,
    val category: FeedbackCategory?,
    val content: String,
    @SerialName("image_keys")
    val imageKeys: List<String>,
    @SerialName("created_at")
    val createdAt: Instant,
)
