/*
 * Models a paged ad feed decoded with kotlinx.serialization: the response holds a list of Ad
 * entries plus a cursor string, and each entry wraps a nested Ad record whose
 * CommunityAdProperties carry post text, profile and call-to-action display fields.
 */
package com.tortario.community.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CommunityAdResponse(
    val ads: List<Ad>,
    @SerialName("next_cursor") val nextCursor: String?,
) {
    @Serializable
    @Keep
    data class Ad(
        val uuid: String?,
        val screen: String?,
        val ad: Ad,
        val type: String,
    ) {
        /**
         * An empty companion object lets extension functions be declared on Ad.Companion.
         */
        companion object;

        /**
         * Shares its name with the enclosing class, so outside code names it
         * CommunityAdResponse.Ad.Ad.
         */
        @Serializable
        @Keep
        data class Ad(
            val id: Int,
            val mediation: String,
            @SerialName("mediation_token") val mediationToken: String?,
            @SerialName("community_ad_id") val communityAdId: Int?,
            @SerialName("hidden_available") val hiddenAvailable: Boolean?,
            @SerialName("image_url") val imageUrl: String?,
            val link: String?,
            val priority: Int?,
            @SerialName("community_ad_properties") val communityAdProperties: CommunityAdProperties,
        ) {
            companion object;

            @Serializable
            @Keep
            data class CommunityAdProperties(
                @SerialName("post_text") val postText: String?,
                @SerialName("profile_event_name") val profileEventName: String?,
                @SerialName("profile_image_url") val profileImageUrl: String?,
                @SerialName("profile_name") val profileName: String?,
                @SerialName("cta_text_color") val ctaTextColor: String?,
                @SerialName("cta_button_color") val ctaButtonColor: String?,
                @SerialName("cta_text") val ctaText: String?,
            ) {
                companion object;
            }
        }
    }

    companion object {
        /**
         * Known values for Ad.type; since type is a plain String, other values still decode.
         */
        const val TYPE_IN_HOUSE = "inhouse"
        const val TYPE_NETWORK = "network"
    }
}
