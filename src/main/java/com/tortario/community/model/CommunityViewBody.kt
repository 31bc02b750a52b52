/*
 * Carries four string fields mapped to snake_case JSON keys; none has a default, so decoding fails
 * when any key is missing.
 */
package com.tortario.community.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@Serializable
data class CommunityViewBody(
        @SerialName(value = "ad_id")
        val adId: String,
        @SerialName(value = "status")
        val status: String,
        @SerialName(value = "error")
        val error: String,
        @SerialName(value = "community_ad_id")
        val communityAdId: String
) {
    companion object
}
