/*
 * Serializable membership video details decoded from snake_case JSON keys, optionally nesting
 * sneak peek paywall settings.
 */
package com.tortario.qanda.data.membership.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key; only duration, sneakPeekVideoUrl and
 * sneakPeek accept null.
 */
@Keep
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
    val sneakPeek: MembershipSneakPeekData?

)
