/*
 * Holds one tutor's profile as decoded from snake_case JSON keys: an id, name, organization, image
 * URL, a career list and a quoted title and description, plus an optional video solution, video
 * title and tag list.
 */
package com.tortario.qanda.data.membership.model.content.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a decoder with default settings requires every key; the last three
 * also accept null.
 */
@Serializable
data class MembershipVideoSolutionTutorProfileData(
    @SerialName("id") val id: Long,
    @SerialName("name") val name: String,
    @SerialName("organization") val organization: String,
    @SerialName("profile_image_url") val profileImageUrl: String,
    @SerialName("careers") val careers: List<MembershipVideoSolutionTutorProfileCareerData>,
    @SerialName("single_quote_title") val singleQuoteTitle: String,
    @SerialName("single_quote_description") val singleQuoteDescription: String,
    @SerialName("video_solution") val videoSolution: MembershipVideoSolutionTutorProfileVideoSolutionData?,
    @SerialName("video_title") val videoTitle: String?,
    @SerialName("video_tags") val videoTags: List<MembershipVideoSolutionTutorProfileVideoTagData>?,
)
