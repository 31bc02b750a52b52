/*
 * Wire model for one membership content item: a content type string, a premium flag, and optional
 * video and video-solution payloads that default to null when their snake_case keys are absent.
 */
package com.tortario.qanda.data.membership.model

import com.tortario.qanda.data.membership.model.content.video.MembershipContentVideoSolutionData
import com.tortario.qanda.data.membership.model.content.video.MembershipVideoData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MembershipContentData(
    @SerialName("content_type")
    val contentType: String,
    @SerialName("is_premium")
    val isPremium: Boolean,
    @SerialName("video")
    val video: MembershipVideoData? = null,
    @SerialName("video_solution")
    val videoSolution: MembershipContentVideoSolutionData? = null
)
