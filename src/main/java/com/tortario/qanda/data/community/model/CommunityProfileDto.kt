/*
 * Serializable community profile that maps snake_case JSON keys onto Kotlin property names, with
 * the user's activity statistics nested under "activity".
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommunityProfileDto(
    @SerialName("profile_image_uri")
    val profileImageUrl: String,
    val nickname: String,
    @SerialName("study_message")
    val studyMessage: String,
    val verified: Boolean,
    @SerialName("activity")
    val userAction: CommunityUserActionDto,
)
