package com.tortario.qanda.domain.videoExplanation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One tag of a tutor's video explanations, by name.
 */
@Serializable
data class VideoExplanationTeacherProfileTagModel(
    @SerialName("name")
    val name: String
)
