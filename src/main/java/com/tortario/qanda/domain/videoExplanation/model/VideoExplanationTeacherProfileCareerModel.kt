package com.tortario.qanda.domain.videoExplanation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One career line of a tutor's profile.
 */
@Serializable
data class VideoExplanationTeacherProfileCareerModel(
    @SerialName("description")
    val description: String
)
