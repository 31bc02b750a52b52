/*
 * Serializable wrapper that reads the JSON field "creatorProfile" into the teacherProfile
 * property, holding a video explanation teacher profile.
 */
package com.tortario.qanda.domain.common.model.webview

import com.tortario.qanda.domain.videoExplanation.model.VideoExplanationTeacherProfile
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WebViewExplanationVideoTutorProfile(
    @SerialName("creatorProfile")
    val teacherProfile: VideoExplanationTeacherProfile
)
