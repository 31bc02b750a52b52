/*
 * Serializable teacher profile for a video explanation, read from JSON whose snake_case keys are
 * mapped to properties through SerialName.
 */
package com.tortario.qanda.domain.videoExplanation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default kotlinx.serialization settings, the first seven nullable properties have no
 * default, so their keys must appear in the JSON, though the value may be null. The last three
 * default to null and may be left out.
 */
@Serializable
data class VideoExplanationTeacherProfile(
    @SerialName("id")
    val id: String?,
    @SerialName("name")
    val name: String?,
    @SerialName("organization")
    val organization: String?,
    @SerialName("profile_image_url")
    val profileImageUrl: String?,
    @SerialName("video_title")
    val videoTitle: String?,
    @SerialName("single_quote_title")
    val singleQuoteTitle: String?,
    @SerialName("single_quote_description")
    val singleQuoteDescription: String?,
    @SerialName("video_solution")
    val videoSolution: VideoExplanationTeacherProfileVideoSolutionModel? = null,
    @SerialName("video_tags")
    val videoTags: List<VideoExplanationTeacherProfileTagModel>? = null,
    @SerialName("careers")
    val careers: List<VideoExplanationTeacherProfileCareerModel>? = null
)
