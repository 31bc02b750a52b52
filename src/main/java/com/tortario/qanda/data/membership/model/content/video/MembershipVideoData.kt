/*
 * Decodes a plain membership video from JSON, reusing the same sneak-peek object as the solution
 * model.
 */
package com.tortario.qanda.data.membership.model.content.video

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the solution model, video_url and orientation here are required and non-null, and
 * orientation stays a raw string, so any value decodes without being checked.
 */
@Serializable
data class MembershipVideoData(
    @SerialName("duration")
    val duration: Float?,
    @SerialName("video_url")
    val videoUrl: String,
    @SerialName("sneak_peek_video_url")
    val sneakPeekVideoUrl: String?,
    @SerialName("orientation")
    val orientation: String,
    @SerialName("sneak_peek")
    val sneakPeek: MembershipSneakPeekData?,
)
