/*
 * Serializable video solution keyed by id, whose question image and thumbnail URLs default to null
 * when missing from the JSON.
 */
package com.tortario.qanda.domain.videoExplanation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoExplanationTeacherProfileVideoSolutionModel(
    val id: Long,
    @SerialName("question_image_url")
    val questionImageUrl: String? = null,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String? = null
)
