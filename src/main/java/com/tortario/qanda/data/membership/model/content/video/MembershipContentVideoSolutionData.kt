/*
 * Decodes one video-solution record from JSON through kotlinx.serialization, nesting a
 * tutor-profile object and a sneak-peek object, with @SerialName mapping the snake_case keys to
 * camelCase properties.
 */
package com.tortario.qanda.data.membership.model.content.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except id is nullable but has no default value, so under the default Json
 * settings each key must still be present, though its value may be null.
 */
@Serializable
data class MembershipContentVideoSolutionData(
    @SerialName("id")
    val id: Long,
    @SerialName("duration")
    val duration: Float?,
    @SerialName("video_url")
    val videoUrl: String?,
    @SerialName("sneak_peek_video_url")
    val sneakPeekVideoUrl: String?,
    @SerialName("question_image_url")
    val questionImageUrl: String?,
    @SerialName("tutor_profile")
    val tutorProfileData: MembershipVideoSolutionTutorProfileData?,
    @SerialName("sneak_peek")
    val sneakPeekData: MembershipSneakPeekData?,
)
