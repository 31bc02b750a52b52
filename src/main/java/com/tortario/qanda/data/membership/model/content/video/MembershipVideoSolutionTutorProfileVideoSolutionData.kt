/*
 * Holds a video solution's id with its optional question image and thumbnail URLs, read from
 * snake_case JSON keys.
 */
package com.tortario.qanda.data.membership.model.content.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MembershipVideoSolutionTutorProfileVideoSolutionData(
    @SerialName("id") val id: Long,
    @SerialName("question_image_url") val questionImageUrl: String?,
    @SerialName("thumbnail_url") val thumbnailUrl: String?,
)
