/*
 * Holds one content-platform channel's profile, links and audience counts, decoded by
 * kotlinx.serialization with snake_case JSON keys mapped through SerialName, and also marked
 * java.io.Serializable.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name are non-null, so JSON lacking either fails to decode; every other field is
 * nullable and has no default value.
 */
@Serializable
data class ContentPlatformChannel(
    var id: Int,
    var name: String,
    @SerialName("profile_image_url")
    var profileImageUrl: String?,
    @SerialName("company_name")
    var companyName: String?,
    @SerialName("banner_image_url")
    var bannerImageUrl: String?,
    var introduction: String?,
    var website: String?,
    @SerialName("social_networks")
    var socialNetworks: ArrayList<ContentPlatformSocialNetwork>?,
    @SerialName("is_subscribe")
    var isSubscribe: Boolean?,
    @SerialName("subscribed_user_count")
    var subscribedUserCount: Int?,
    @SerialName("total_content_view_count")
    var totalContentViewCount: Int?,
) : java.io.Serializable
